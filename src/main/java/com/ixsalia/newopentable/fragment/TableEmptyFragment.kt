/*
 * Placeholder fragment with no content. onCreate and onDestroyView only call through to the
 * superclass.
 */
package com.ixsalia.newopentable.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * 空白占位页：onCreateView 只返回一个空 View。
 */
class TableEmptyFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A new empty View is built from the host activity on each onCreateView, and the fragment
        // manager attaches it to the container.
        return View(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
