package configs

import storage.LocalStorage

/**
 * The app-init settings: 1 when the order book comes over the socket.
 */
class AppInitConfigs(val socketOrderBook: Int) {

    fun save(localStorage: LocalStorage<String>) = localStorage.put(KEY_SOCKET_ORDER_BOOK, socketOrderBook)

    companion object {
        const val KEY_SOCKET_ORDER_BOOK = "app_init.socket_order_book"
    }
}
