package net.caltetix.quizapp.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * The activity the fragment is attached to, null while it is not attached.
 */
val Fragment.lifecycleActivity: FragmentActivity?
    get() = activity
