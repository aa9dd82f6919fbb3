package net.caltetix.quizapp.http

/**
 * The server's acknowledgement of a posted report or question; the screens read nothing from it.
 */
class GeneralResponse
