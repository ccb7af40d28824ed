/* Stand-in for AnyChart (not served by the registry): only the members the app calls. It keeps what it is given and draws nothing. */
package com.anychart.core

/** A chart, made from the script that creates it. */
open class Chart(val script: String)
