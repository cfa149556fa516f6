package com.solrolin.applocker.scurity.wallet.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrolin.applocker.scurity.wallet.Adapter.ApplicationListAdapter;
import com.solrolin.applocker.scurity.wallet.Others.AppInfo;
import com.solrolin.applocker.scurity.wallet.R;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class SampleFragment extends Fragment {


  /**
   * Static, so beginSearch and the adapter's refresh calls can reach the list. Only the view from
   * the most recent onCreateView is held.
   */
  public static RecyclerView mRecyclerView;
  public static RecyclerView.Adapter mAdapter;
  /**
   * Saved in onCreateView because beginSearch is static and has no fragment to ask for a context.
   */
  static Context context;


  public SampleFragment() {
    // Required empty public constructor
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    context = getContext();
    View view = inflater.inflate(R.layout.fragment_sample, container, false);


    mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);

    // use this setting to improve performance if you know that changes
    // in content do not change the layout size of the RecyclerView
    mRecyclerView.setHasFixedSize(true);

    // use a linear layout manager
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
    mRecyclerView.setLayoutManager(mLayoutManager);


    mRecyclerView.setItemAnimator(new DefaultItemAnimator());

    // specify an adapter

    mAdapter = new ApplicationListAdapter(ApplicationListAdapter.getListOfInstalledApp(getActivity()),
        (getActivity()), "all_apps");
    mRecyclerView.setAdapter(mAdapter);


    return view;
  }


  /**
   * Builds a new adapter over installed with every app kept, then applies the text filter.
   * onCreateView must have run first, or mRecyclerView and context are null.
   */
  public static void beginSearch(String newText,
      List<AppInfo> installed) {

    mRecyclerView.setHasFixedSize(true);

    // use a linear layout manager
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
    mRecyclerView.setLayoutManager(mLayoutManager);
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());

    // This local adapter shadows the static mAdapter, which keeps pointing at the earlier adapter.
    ApplicationListAdapter mAdapter = new ApplicationListAdapter(installed, context, "all_apps");
    mAdapter.getFilter().filter(newText);
    mRecyclerView.setAdapter(mAdapter);
    mAdapter.notifyDataSetChanged();
  }

  /**
   * Rebuilds the full list on every resume, so lock states changed in other tabs are shown. It
   * also sets allAppsListUpToDate back to true after a toggle cleared it.
   */
  @Override
  public void onResume() {
    mRecyclerView.setHasFixedSize(true);

    // use a linear layout manager
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
    mRecyclerView.setLayoutManager(mLayoutManager);
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());

    // specify an adapter

    mAdapter = new ApplicationListAdapter(ApplicationListAdapter.getListOfInstalledApp(getActivity()),
        (getActivity()), "all_apps");
    mRecyclerView.setAdapter(mAdapter);
    ApplicationListAdapter.allAppsListUpToDate = true;
    super.onResume();
  }

}
