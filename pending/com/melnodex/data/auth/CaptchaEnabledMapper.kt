package com.melnodex.data.auth

import remote.CaptchaStatusResponse

/**
 * Maps a [CaptchaStatusResponse] to a [Boolean] indicating if captcha is enabled.
 *
 * Extracts the captcha enabled status from the response DTO.
 */
private object CaptchaEnabledMapper : (CaptchaStatusResponse) -> Boolean {

    /**
     * Maps the captcha status response to a boolean value.
     *
     * @param res The captcha status response from the backend.
     * @return `true` if captcha is enabled, `false` otherwise.
     */
    override fun invoke(res: CaptchaStatusResponse) = res.isEnabled
}
