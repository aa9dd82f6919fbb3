/*
 * Callback for reacting when no internet connection is available.
 */
package net.caltetix.quizapp.interfaces

interface InternetConnectionListener {
    fun onInternetUnavailable()
}
