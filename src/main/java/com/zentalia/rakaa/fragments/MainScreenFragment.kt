/*
 * Shows a three-column grid of prayer entries through PrayAdapter and reports taps on an entry to
 * the hosting activity. onAttach requires the host to implement
 * OnMainScreenFragmentInteractionListener, and onDetach drops that reference. onCreateView builds
 * the grid around myDataSet. onViewCreated then refills that same list from a bundled JSON asset
 * and notifies the adapter, so it relies on the adapter already existing. newInstance passes two
 * strings that onCreate reads back into mParam1 and mParam2.
 */
package com.zentalia.rakaa.fragments

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.marcinorlowski.fonty.Fonty
import com.zentalia.rakaa.R
import com.zentalia.rakaa.adapters.PrayAdapter
import com.zentalia.rakaa.models.Data
import com.zentalia.rakaa.utils.AppPreferences
import com.zentalia.rakaa.utils.Util

class MainScreenFragment : Fragment(), PrayAdapter.PrayItemListener {


    /**
     * Only the position is forwarded. After onDetach mListener is null, and the ?. call drops the
     * tap.
     */
    override fun onItemClicked(view: View, adapterPosition: Int) {
        mListener?.onMainScreenFragmentInteraction(adapterPosition)
    }

    private var mParam1: String? = null
    private var mParam2: String? = null
    private var mListener: OnMainScreenFragmentInteractionListener? = null

    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: RecyclerView.Adapter<*>? = null
    private var mLayoutManager: RecyclerView.LayoutManager? = null
    /**
     * The list is handed to PrayAdapter by reference. Clearing or adding to it and then calling
     * notifyDataSetChanged changes what the grid shows without a new adapter.
     */
    private var myDataSet: ArrayList<Data> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mParam1 = it.getString(ARG_PARAM1)
            mParam2 = it.getString(ARG_PARAM2)
        }


    }

    override fun onCreateView(
            inflater: LayoutInflater?, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // If inflater is null, ?.inflate yields null and this cast to a non-null ViewGroup throws.
        val v = inflater?.inflate(R.layout.fragment_main_screen, container, false) as ViewGroup

        mRecyclerView = v.findViewById(R.id.pray_recycler)
        mLayoutManager =GridLayoutManager(context,3)
        mRecyclerView?.setLayoutManager(mLayoutManager)

        mAdapter = PrayAdapter(myDataSet, this,context)
        mRecyclerView?.adapter = mAdapter
        // Fonts are applied to the whole layout on every view creation, whatever the language
        // setting.
        Fonty.setFonts(v)
        return v
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val prefs = AppPreferences.getPrefs(context)
        val language = prefs.getInt("language", 0)
        // Only language 2 loads salawat.json and the "_l" icon. Any other value, including the
        // default 0, loads salawat_ar.json. A view rebuilt from the back stack reloads it in place.
        myDataSet.clear()
        if (language == 2) {
            val jsonAssetFile = Util.loadJSONFromAsset("json/salawat.json", context)
            val gson = Gson()
            // Each asset parses into a single Data object, so the list holds exactly one element
            // after this method.
            val dataModelJson = gson.fromJson(jsonAssetFile, Data::class.java)
            myDataSet.add(dataModelJson)
            mAdapter!!.notifyDataSetChanged()
            // this.view is the view returned by onCreateView, which is available by the time
            // onViewCreated runs.
            val tv8 = this.view.findViewById<TextView>(R.id.textView8)
            tv8.setCompoundDrawablesRelativeWithIntrinsicBounds(resources.getDrawable(R.drawable.raka_sugud_icon_l),null,null,null)
        }else {
            val jsonAssetFile = Util.loadJSONFromAsset("json/salawat_ar.json", context)
            val gson = Gson()
            val dataModelJson = gson.fromJson(jsonAssetFile, Data::class.java)
            myDataSet.add(dataModelJson)
            mAdapter!!.notifyDataSetChanged()
            val tv8 = this.view.findViewById<TextView>(R.id.textView8)
            tv8.setCompoundDrawablesRelativeWithIntrinsicBounds(resources.getDrawable(R.drawable.raka_sugud_icon),null,null,null)
        }
    }


    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is OnMainScreenFragmentInteractionListener) {
            mListener = context
        } else {
            // A host that does not implement the interface fails at attach time, and a null
            // context also throws here through !!.
            throw RuntimeException(context!!.toString() + " must implement OnRak3aFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    interface OnMainScreenFragmentInteractionListener {

        fun onMainScreenFragmentInteraction(id: Int)

    }

    companion object {

        private var ARG_PARAM1 = "param1"
        private var ARG_PARAM2 = "param2"

        /**
         * The framework restores a fragment's arguments Bundle when it recreates the fragment, so
         * these values reach onCreate again.
         */
        fun newInstance(param1: String, param2: String): MainScreenFragment {
            val fragment = MainScreenFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
