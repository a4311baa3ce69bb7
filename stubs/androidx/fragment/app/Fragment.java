// Stand-in for androidx.fragment.app.Fragment (androidx.fragment, not served): a piece of an
// activity's screen whose lifecycle its FragmentManager runs, with its view placed in a container.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class Fragment implements LifecycleOwner {
    int lifecycleState = FragmentManager.INITIALIZING;
    FragmentActivity host;
    FragmentManager fragmentManager;
    FragmentManager childFragmentManager;
    Fragment parentFragment;
    int containerId;
    String tag;
    boolean added;
    boolean removing;
    boolean hidden;
    boolean detached;
    boolean retainInstance;
    boolean hasOptionsMenu;
    boolean menuVisible = true;
    ViewGroup container;
    View view;
    private Bundle arguments;
    private LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    public Fragment() {
    }

    public Fragment(int contentLayoutId) {
        this.contentLayoutId = contentLayoutId;
    }

    private int contentLayoutId;

    public static Fragment instantiate(Context context, String fname, Bundle args) {
        try {
            Fragment fragment = (Fragment) context.getClassLoader().loadClass(fname).getConstructor().newInstance();
            if (args != null) {
                args.setClassLoader(fragment.getClass().getClassLoader());
                fragment.setArguments(args);
            }
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + fname, e);
        }
    }

    public static Fragment instantiate(Context context, String fname) {
        return instantiate(context, fname, null);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public void setArguments(Bundle args) {
        if (fragmentManager != null && fragmentManager.isStateSaved()) {
            throw new IllegalStateException("Fragment already added and state has been saved");
        }
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final Bundle requireArguments() {
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        }
        return arguments;
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public final FragmentActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    public Context getContext() {
        return host;
    }

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public final Object getHost() {
        return host;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public final CharSequence getText(int resId) {
        return getResources().getText(resId);
    }

    public View getView() {
        return view;
    }

    public final View requireView() {
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    public final String getTag() {
        return tag;
    }

    public final int getId() {
        return containerId;
    }

    public final FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public final FragmentManager getParentFragmentManager() {
        if (fragmentManager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return fragmentManager;
    }

    public final FragmentManager requireFragmentManager() {
        return getParentFragmentManager();
    }

    public final FragmentManager getChildFragmentManager() {
        if (childFragmentManager == null) {
            if (host == null) {
                throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
            }
            childFragmentManager = new FragmentManager(host, this);
        }
        return childFragmentManager;
    }

    public final Fragment getParentFragment() {
        return parentFragment;
    }

    public final boolean isAdded() {
        return host != null && added;
    }

    public final boolean isDetached() {
        return detached;
    }

    public final boolean isRemoving() {
        return removing;
    }

    public final boolean isResumed() {
        return lifecycleState >= FragmentManager.RESUMED;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final boolean isInLayout() {
        return false;
    }

    public final boolean isVisible() {
        return isAdded() && !isHidden() && view != null && view.getWindowToken() != null
                && view.getVisibility() == View.VISIBLE;
    }

    public final boolean isStateSaved() {
        return fragmentManager != null && fragmentManager.isStateSaved();
    }

    public void setRetainInstance(boolean retain) {
        retainInstance = retain;
    }

    public final boolean getRetainInstance() {
        return retainInstance;
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        hasOptionsMenu = hasMenu;
    }

    public void setMenuVisibility(boolean visible) {
        menuVisible = visible;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public final LayoutInflater getLayoutInflater() {
        return onGetLayoutInflater(null);
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(requireContext());
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void startActivity(Intent intent, Bundle options) {
        requireActivity().startActivity(intent, options);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityForResult(intent, requestCode);
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        requireActivity().requestPermissions(permissions, requestCode);
    }

    public boolean shouldShowRequestPermissionRationale(String permission) {
        return host != null && host.shouldShowRequestPermissionRationale(permission);
    }

    /** The launcher registers with the host activity when it is launched. */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(
            ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        return new ActivityResultLauncher<I>() {
            private ActivityResultLauncher<I> registered;

            @Override
            public void launch(I input, android.app.ActivityOptions options) {
                if (registered == null) {
                    registered = ((ComponentActivity) requireActivity()).registerForActivityResult(contract, callback);
                }
                registered.launch(input, options);
            }

            @Override
            public void unregister() {
                if (registered != null) {
                    registered.unregister();
                    registered = null;
                }
            }

            @Override
            public ActivityResultContract<I, ?> getContract() {
                return contract;
            }
        };
    }

    // Lifecycle callbacks.

    public void onAttach(Context context) {
        if (context instanceof Activity) {
            onAttach((Activity) context);
        }
    }

    @Deprecated
    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentLayoutId != 0) {
            return inflater.inflate(contentLayoutId, container, false);
        }
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Deprecated
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onLowMemory() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    // Steps run by the FragmentManager.

    void performAttach(FragmentActivity activity, FragmentManager manager, Fragment parent) {
        host = activity;
        fragmentManager = manager;
        parentFragment = parent;
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            lifecycle = new LifecycleRegistry(this);
        }
        onAttach((Context) activity);
        childFragmentManager = getChildFragmentManager();
    }

    void performCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        childFragmentManager.dispatchState(FragmentManager.CREATED);
    }

    /** Creates the view and places it in its container; a fragment with no view stays out of the layout. */
    View performCreateView(ViewGroup parentView) {
        container = parentView;
        LayoutInflater inflater = onGetLayoutInflater(null);
        View created = onCreateView(inflater, parentView, null);
        view = created;
        if (created != null) {
            if (parentView != null && created.getParent() == null) {
                parentView.addView(created);
            }
            if (hidden) {
                created.setVisibility(View.GONE);
            }
            onViewCreated(created, null);
        }
        onActivityCreated(null);
        if (created != null) {
            onViewStateRestored(null);
        }
        childFragmentManager.dispatchState(FragmentManager.VIEW_CREATED);
        return created;
    }

    void performStart() {
        onStart();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        childFragmentManager.dispatchState(FragmentManager.STARTED);
    }

    void performResume() {
        onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        childFragmentManager.dispatchState(FragmentManager.RESUMED);
    }

    void performPause() {
        childFragmentManager.dispatchState(FragmentManager.STARTED);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        onPause();
    }

    void performStop() {
        childFragmentManager.dispatchState(FragmentManager.VIEW_CREATED);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        onStop();
    }

    void performDestroyView() {
        childFragmentManager.dispatchState(FragmentManager.CREATED);
        onDestroyView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        container = null;
    }

    void performDestroy() {
        childFragmentManager.dispatchState(FragmentManager.INITIALIZING);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        onDestroy();
    }

    void performDetach() {
        onDetach();
        host = null;
        parentFragment = null;
        childFragmentManager = null;
    }

    @Override
    public final boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append('{')
                .append(Integer.toHexString(System.identityHashCode(this))).append('}');
        if (containerId != 0) {
            sb.append(" id=0x").append(Integer.toHexString(containerId));
        }
        if (tag != null) {
            sb.append(" tag=").append(tag);
        }
        return sb.toString();
    }
}
