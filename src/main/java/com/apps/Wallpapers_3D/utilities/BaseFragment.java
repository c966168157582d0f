/*
 * Empty support-library Fragment subclass that adds no members of its own.
 */
package com.apps.Wallpapers_3D.utilities;

import android.support.v4.app.Fragment;

public  class BaseFragment extends Fragment {

}
