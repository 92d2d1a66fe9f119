/*
 * Fills a three-column grid from Tattos.misc inside the layout activity_fragment_three.
 * onCreateView inflates the layout, and onViewCreated runs after it with that view, finding
 * levelgrid there and attaching the spacing, layout manager and animated adapter.
 */
package tattoo.my.photo.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import tattoo.my.photo.R;
import tattoo.my.photo.adapter.TattooAdapter;
import tattoo.my.photo.utils.SpacingDecoration;
import tattoo.my.photo.utils.Tattos;

public class MiscelleneousTattos extends Fragment {

    private RecyclerView levelgrid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here would give it two parents.
        return inflater.inflate(R.layout.activity_fragment_three,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        levelgrid= (RecyclerView)view.findViewById(R.id.levelgrid);
        levelgrid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        levelgrid.addItemDecoration(new SpacingDecoration(5));
        TattooAdapter tattooAdapter = new TattooAdapter(getActivity(),Tattos.misc);
        // The item adapter is wrapped alpha first and scale second, so each cell fades and scales
        // in together; only the outer adapter goes to the grid.
        AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(tattooAdapter);
        ScaleInAnimationAdapter scaleAdapter = new ScaleInAnimationAdapter(alphaAdapter);
        levelgrid.setAdapter(scaleAdapter);
    }

}
