package com.lorsaza.gphone.base.frg;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Fragment base of the app. Subclasses put their create, resume and destroy work in
 * onCreateFragment, onResumeFragment and onDestroyFragment; an onDestroyFragment that does not
 * call super must set destroyCalled, as Fragment requires of onDestroy. Its view is a
 * list (from createListView) with an empty text, shown behind a progress indicator until
 * setListShown(true, ...).
 */
public abstract class blBaseFrg extends Fragment {
	public static final int INTERNAL_EMPTY_ID = 0x00ff0001;
	public static final int INTERNAL_PROGRESS_CONTAINER_ID = 0x00ff0002;
	public static final int INTERNAL_LIST_CONTAINER_ID = 0x00ff0003;

	/** The arguments, read when the fragment is created. */
	public Bundle arguments;
	/** Set by onDestroyFragment: the destroy went through. */
	public boolean destroyCalled;

	public ListView listView;
	public ListAdapter listAdapter;
	/** When set, the list must be an ExpandableListView. */
	public boolean useExpandableList;
	public View progressContainer;
	public View listContainer;
	public TextView emptyTextView;
	public boolean listShown;

	public final FragmentActivity getFragmentActivity() {
		return getActivity();
	}

	public FragmentActivity getHostActivity() {
		return getActivity();
	}

	/** Keeps this fragment (and what it holds) across configuration changes of its window. */
	@SuppressWarnings("deprecation")
	public final void retainInstance() {
		setRetainInstance(true);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		arguments = getArguments();
		onCreateFragment(savedInstanceState);
	}

	public void onCreateFragment(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onResume() {
		onResumeFragment();
	}

	public void onResumeFragment() {
		super.onResume();
	}

	@Override
	public final void onDestroy() {
		destroyCalled = false;
		onDestroyFragment();
		// Without destroyCalled the Fragment is told nothing, and the fragment manager reports the
		// missing super call.
		if (destroyCalled) {
			super.onDestroy();
		}
	}

	public void onDestroyFragment() {
		destroyCalled = true;
	}

	public ListView createListView() {
		return new ListView(getActivity());
	}

	/** Called once a view holding the list is created; ensures the list. */
	public void setUp() {
		ensureList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final FragmentActivity context = requireActivity();
		final FrameLayout root = new FrameLayout(context);

		final LinearLayout progress = new LinearLayout(context);
		progress.setId(INTERNAL_PROGRESS_CONTAINER_ID);
		progress.setOrientation(LinearLayout.VERTICAL);
		progress.setVisibility(View.GONE);
		progress.setGravity(Gravity.CENTER);
		progress.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleLarge),
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		final FrameLayout lframe = new FrameLayout(context);
		lframe.setId(INTERNAL_LIST_CONTAINER_ID);
		final TextView empty = new TextView(context);
		empty.setId(INTERNAL_EMPTY_ID);
		empty.setGravity(Gravity.CENTER);
		lframe.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		final ListView lv = createListView();
		lv.setId(android.R.id.list);
		lv.setDrawSelectorOnTop(false);
		lframe.addView(lv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		root.addView(lframe, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A subclass with a view of its own (no list) is left as it is.
		if (view instanceof ListView || view.findViewById(android.R.id.list) instanceof ListView) {
			setUp();
		}
	}

	@Override
	public void onDestroyView() {
		listView = null;
		listShown = false;
		progressContainer = listContainer = null;
		emptyTextView = null;
		super.onDestroyView();
	}

	/** Looks the list and its containers up in the view; the list starts hidden unless it has an adapter. */
	public final void ensureList() {
		if (listView != null) {
			return;
		}
		final View root = getView();
		if (root == null) {
			throw new IllegalStateException("Content view not yet created");
		}
		if (root instanceof ListView) {
			listView = (ListView) root;
		} else {
			emptyTextView = root.findViewById(INTERNAL_EMPTY_ID);
			progressContainer = root.findViewById(INTERNAL_PROGRESS_CONTAINER_ID);
			listContainer = root.findViewById(INTERNAL_LIST_CONTAINER_ID);
			final View raw = root.findViewById(android.R.id.list);
			if (!(raw instanceof ListView)) {
				throw new RuntimeException("Content has no ListView with id android.R.id.list");
			}
			listView = (ListView) raw;
			if (emptyTextView != null) {
				listView.setEmptyView(emptyTextView);
			}
		}
		if (useExpandableList && !(listView instanceof ExpandableListView)) {
			throw new RuntimeException("The list of this fragment must be an ExpandableListView");
		}
		listShown = true;
		if (listAdapter != null) {
			final ListAdapter adapter = listAdapter;
			listAdapter = null;
			setListAdapter(adapter);
		} else if (progressContainer != null) {
			setListShown(false, false);
		}
	}

	public void setListAdapter(ListAdapter adapter) {
		final boolean hadAdapter = listAdapter != null;
		listAdapter = adapter;
		if (listView != null) {
			listView.setAdapter(adapter);
			if (!listShown && !hadAdapter) {
				setListShown(true, getView() != null && getView().getWindowToken() != null);
			}
		}
	}

	/** Shows the list (or the progress indicator in its place), fading when animate is set. */
	public final void setListShown(boolean shown, boolean animate) {
		ensureList();
		if (progressContainer == null || listContainer == null) {
			throw new IllegalStateException("Can't be used with a custom content view");
		}
		if (listShown == shown) {
			return;
		}
		listShown = shown;
		final android.content.Context context = getActivity();
		if (shown) {
			if (animate && context != null) {
				progressContainer.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
				listContainer.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
			} else {
				progressContainer.clearAnimation();
				listContainer.clearAnimation();
			}
			progressContainer.setVisibility(View.GONE);
			listContainer.setVisibility(View.VISIBLE);
		} else {
			if (animate && context != null) {
				progressContainer.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
				listContainer.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
			} else {
				progressContainer.clearAnimation();
				listContainer.clearAnimation();
			}
			progressContainer.setVisibility(View.VISIBLE);
			listContainer.setVisibility(View.GONE);
		}
	}
}
