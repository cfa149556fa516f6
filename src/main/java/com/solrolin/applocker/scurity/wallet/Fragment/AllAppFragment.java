package com.solrolin.applocker.scurity.wallet.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrolin.applocker.scurity.wallet.Adapter.ApplicationListAdapter;
import com.solrolin.applocker.scurity.wallet.R;

/**
 * Fragment that shows the app list for the type passed to newInstance.
 */
public class AllAppFragment extends Fragment {

  private RecyclerView mRecyclerView;
  private RecyclerView.Adapter mAdapter;
  private RecyclerView.LayoutManager mLayoutManager;
  /**
   * Read from the arguments, which the system keeps for an instance it recreates.
   */
  String requiredAppsType ;

  public AllAppFragment() {
  }

  public static AllAppFragment newInstance(String requiredAppsTypeStr) {

    AllAppFragment fragment = new AllAppFragment();
    Bundle args = new Bundle();
    args.putString("requiredAppsType", requiredAppsTypeStr);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requiredAppsType = getArguments().getString("requiredAppsType");
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_all_apps, container, false);

    mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);

    // use this setting to improve performance if you know that changes
    // in content do not change the layout size of the RecyclerView
    mRecyclerView.setHasFixedSize(true);

    // use a linear layout manager
    mLayoutManager = new LinearLayoutManager(getActivity());
    mRecyclerView.setLayoutManager(mLayoutManager);

    // specify an adapter
    mAdapter = new ApplicationListAdapter(ApplicationListAdapter.getListOfInstalledApp(getActivity()),getActivity(),requiredAppsType );
    mRecyclerView.setAdapter(mAdapter);

    return view;
  }
}
