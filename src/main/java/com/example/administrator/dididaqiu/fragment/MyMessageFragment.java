/*
 * Empty Fragment subclass with no view, fields or behavior of its own.
 */
package com.example.administrator.dididaqiu.fragment;

import android.support.v4.app.Fragment;

public class MyMessageFragment extends Fragment {
}
