package utils

/** Home icons, auth rules and campaign data. */
interface UtilRepository
