/*
 * Shows the radio categories from the local CategoryRadioTable as a vertical list with dividers.
 * onCreateView inflates and binds the layout, and onViewCreated sets up the list and records the
 * screen view. Rows appear only when outside code calls setRadioCategoryRecyclerViewAdapter, which
 * reads the table and installs a new adapter. That call uses the bound RecyclerView, so it must
 * come after onCreateView.
 */
package gr.callavex.ant1iwo.fragment.radio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.adapter.radio.RadioCategoryRecyclerViewAdapter;
import gr.callavex.ant1iwo.database.radio.CategoryRadioTable;
import gr.callavex.ant1iwo.fragment.base.BaseFragment;
import gr.callavex.ant1iwo.ui.indicator.ArticlesDividerItemDecoration;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RadioCategoryFragment extends BaseFragment {

    private static final String ARG_ID = "id";

    @BindView(R.id.radioCategoryRecycleView)
    public RecyclerView radioCategoryRecycleView;

    /**
     * The id is kept in the arguments Bundle, which the fragment framework restores when it
     * recreates the fragment.
     */
    public static RadioCategoryFragment newInstance(long id) {
        RadioCategoryFragment fragment = new RadioCategoryFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_radio_category, container, false);
        // Binding assigns radioCategoryRecycleView, so it must run before onViewCreated calls
        // initRecyclerView.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        trackScreen(getResources().getString(R.string.radio_category_screen));
    }

    /**
     * Sets up the layout only, with no adapter, so the list stays empty until
     * setRadioCategoryRecyclerViewAdapter is called.
     */
    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        radioCategoryRecycleView.setLayoutManager(llm);
        radioCategoryRecycleView.addItemDecoration(new ArticlesDividerItemDecoration(getActivity()));

        // Tells RecyclerView that item changes do not change its own size, so it can skip
        // measuring itself again.
        radioCategoryRecycleView.setHasFixedSize(true);
        radioCategoryRecycleView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * When the query returns null, the current adapter stays in place. An empty list still
     * installs an adapter, which shows no rows.
     */
    public void setRadioCategoryRecyclerViewAdapter(){
        List<CategoryRadioTable> categories = CategoryRadioTable.getRadioCategories();

        if (categories != null) {
            RadioCategoryRecyclerViewAdapter radioCategoryRecyclerViewAdapter = new RadioCategoryRecyclerViewAdapter(getActivity(), getActivity(), categories);
            radioCategoryRecycleView.setAdapter(radioCategoryRecyclerViewAdapter);
            radioCategoryRecycleView.invalidate();
        }
    }

}
