/*
 * Shows the rak'ah list for one prayer, chosen by index, and styles a header with that prayer's
 * title, color, icon and background image. newInstance stores the index in the arguments, onCreate
 * reads it back, and onCreateView wires a RecyclerView to an adapter over myDataSet. onViewCreated
 * then calls loadSalahDetails, which fills the list and header from a bundled JSON asset chosen by
 * the saved language setting. Item clicks and taps on the selector area go to the host, which
 * onAttach requires to implement the listener. A scroll listener removes or restores the selector
 * and records that in status.
 */
package com.zentalia.rakaa.fragments

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.marcinorlowski.fonty.Fonty
import com.zentalia.rakaa.R
import com.zentalia.rakaa.adapters.Rak3aAdapter
import com.zentalia.rakaa.models.Data
import com.zentalia.rakaa.models.Rakaat
import com.zentalia.rakaa.utils.AppPreferences
import com.zentalia.rakaa.utils.Util

class Rak3aFragment : Fragment(), Rak3aAdapter.Rak3aItemListener {

    /**
     * Pairs the clicked row with the prayer index; while detached the listener is null and the
     * click is dropped.
     */
    override fun onItemClicked(view: View, adapterPosition: Int) {
        mListenerRak3a?.onRak3aFragmentInteraction(mSalahIndex, adapterPosition);

    }

    /**
     * Stays null unless the fragment came from newInstance, in which case loadSalahDetails throws
     * on its !! reads.
     */
    private var mSalahIndex: Int? = null

    /**
     * 1 means the selector is shown and 0 means it was removed; a view rebuilt for this same
     * instance starts without the selector when this is 0.
     */
    var status: Int = 1

    private var mListenerRak3a: OnRak3aFragmentInteractionListener? = null

    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: RecyclerView.Adapter<*>? = null
    private var mLayoutManager: RecyclerView.LayoutManager? = null
    /**
     * Lives as long as the fragment, not its view, which is why loadSalahDetails fills it only
     * while empty.
     */
    private val myDataSet = ArrayList<Rakaat>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mSalahIndex = it.getInt(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater?, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        val view = inflater?.inflate(R.layout.fragment_rak3a, container, false) as ViewGroup
        mRecyclerView = view.findViewById<RecyclerView>(R.id.rv_rak3a)

        // use a linear layout manager
        mLayoutManager = LinearLayoutManager(context)
        mRecyclerView?.layoutManager = mLayoutManager

        // specify an adapter
        mAdapter = Rak3aAdapter(
            myDataSet,
            this, context
        )

        mRecyclerView?.adapter = mAdapter

        Fonty.setFonts(view)

        return view


    }




    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView because loadSalahDetails reads the fragment's
        // view, which is only set once onCreateView has returned.
        loadSalahDetails()
    }



    /**
     * Requires arguments from newInstance: mSalahIndex!! throws when absent, and an index outside
     * the JSON data list throws too.
     */
    private fun loadSalahDetails() {

        // Tinted with the prayer's color below and then used as the title background.
        val mDrawable = this.context.resources.getDrawable(R.drawable.salah_background)

        val fagr_smallicon =
            context!!.resources.getIdentifier("fagr_small_iconcopy", "drawable", context!!.packageName)
        val zuhr_smallicon =
            context!!.resources.getIdentifier("zuhur_small_icon", "drawable", context!!.packageName)
        val asr_smallicon =
            context!!.resources.getIdentifier("elaasr_small_iconcopy2", "drawable", context!!.packageName)
        val magrb_smallicon =
            context!!.resources.getIdentifier("elmagrb_small_iconcopy3", "drawable", context!!.packageName)
        val esha_smallicon =
            context!!.resources.getIdentifier("elesha_small_iconcopy4", "drawable", context!!.packageName)
        val eid_smallicon =
            context!!.resources.getIdentifier("elaid_small_icon", "drawable", context!!.packageName)
        val taraweh_smallicon =
            context!!.resources.getIdentifier("eltaraweeh_small_iconcopy6", "drawable", context!!.packageName)
        val goma_smallicon =
            context!!.resources.getIdentifier("goma_small_icon", "drawable", context!!.packageName)
        val janaza_smallicon =
            context!!.resources.getIdentifier("eelganaza_small_iconcopy8", "drawable", context!!.packageName)

        //load data
        if (AppPreferences.getPrefs(context).getInt("language", 0) == 2) {

            // Language value 2 reads salawat.json; every other value, including the default 0,
            // reads salawat_ar.json.
            val jsonAssetFile = Util.loadJSONFromAsset("json/salawat.json", context)

            //map data to model
            val gson = Gson()
            val dataModelJson = gson.fromJson(jsonAssetFile, Data::class.java)

            // The empty check stops a recreated view from appending the same rak'ahs a second
            // time.
            if (myDataSet.size == 0) {
                val selectedData = dataModelJson.data[mSalahIndex!!]
                myDataSet.addAll(selectedData.rakaat)

                mAdapter!!.notifyDataSetChanged()
            }


            val selectedData = dataModelJson.data[mSalahIndex!!]

            // parseColor expects forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on anything else.
            val color = Color.parseColor(selectedData.color)
            // MULTIPLY scales each channel by the color, so white pixels take the color exactly
            // and black pixels stay black; e.g. a channel of 255 times 128/255 gives 128.
            mDrawable.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY))

            val mTitle = view.findViewById<TextView>(R.id.tv_pray_name)

            mTitle.text = dataModelJson.data[mSalahIndex!!].title
            val salah_view = view.findViewById<ImageView>(R.id.iv_header)

            // Image names from the JSON are resolved to drawable ids at runtime, so they must
            // match resource names.
            salah_view.setImageResource(context!!.resources.getIdentifier(selectedData.backImage, "drawable", context!!.packageName))

            // The relative variant draws the icon on the start side, which is the left in
            // left-to-right layouts and the right in right-to-left layouts.
            mTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(resources.getDrawable(context!!.resources.getIdentifier(dataModelJson.data[mSalahIndex!!].smallicon, "drawable", context!!.packageName)), null, null, null)



        } else {

            //load data
            val jsonAssetFile = Util.loadJSONFromAsset("json/salawat_ar.json", context)

            //map data to model
            val gson = Gson()
            val dataModelJson = gson.fromJson(jsonAssetFile, Data::class.java)

            if (myDataSet.size == 0) {
                val selectedData = dataModelJson.data[mSalahIndex!!]
                myDataSet.addAll(selectedData.rakaat)

                mAdapter!!.notifyDataSetChanged()
            }

            val selectedData = dataModelJson.data[mSalahIndex!!]

            val color = Color.parseColor(selectedData.color)
            mDrawable.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY))

            val mTitle = view.findViewById<TextView>(R.id.tv_pray_name)
            // Unlike the other branch, this one prefixes the title with the salah string and a
            // space.
            mTitle.text = context!!.resources.getText(R.string.salah).toString() + " " +  dataModelJson.data[mSalahIndex!!].title

            mTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(resources.getDrawable(context!!.resources.getIdentifier(dataModelJson.data[mSalahIndex!!].smallicon, "drawable", context!!.packageName)), null, null, null)

            val salah_view = view.findViewById<ImageView>(R.id.iv_header)
            salah_view.setImageResource(context!!.resources.getIdentifier(dataModelJson.data[mSalahIndex!!].backImage, "drawable", context!!.packageName))

        }

        val mTitle = view.findViewById<TextView>(R.id.tv_pray_name)
        // The padding is in pixels, not dp.
        mTitle.setCompoundDrawablePadding(10)

        view.findViewById<TextView>(R.id.tv_pray_name).setBackgroundDrawable(mDrawable)


        val con_select_salah = view.findViewById<ConstraintLayout>(R.id.con_select_salah)
        val root = view.findViewById<LinearLayout>(R.id.linearLayout)

        // Reapplies a removal recorded by the scroll listener before this view was created.
        if (status == 0) {
            root.removeView(con_select_salah)
        }


        con_select_salah.setOnClickListener {
            // Sends 100 in the type slot instead of a prayer index, so the host can tell a
            // selector tap from an item click.
            mListenerRak3a?.onRak3aFragmentInteraction(100, 0)
        }


        // Hide the salah selector while the list is scrolled past its first item
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)


            }

            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Returns NO_POSITION (-1) when nothing is visible; that falls into the else
                // branch and shows the selector.
                val firstVisibleItem = (mLayoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                // Now you have the first visible item

                if (firstVisibleItem > 0) {
                    // The parent checks keep the remove and add calls from repeating; adding a
                    // view that already has a parent throws IllegalStateException.
                    if (con_select_salah.getParent() != null) {
                        root.removeView(con_select_salah)
                    }

                    status = 0
                } else {

                    if (con_select_salah.getParent() == null) {
                        // Index 0 puts the selector back as the first child of root.
                        root.addView(con_select_salah, 0)
                    }

                    status = 1

                }

            }
        })

    }

    /**
     * The host must implement the listener interface; any other context makes attaching throw, so
     * a mismatch shows up at once rather than at the first click.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is OnRak3aFragmentInteractionListener) {

            // Designate the context as our listener
            mListenerRak3a = context

        } else {

            // Throw an exception if not
            throw RuntimeException(context!!.toString() +
                    " must implement OnRak3aFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference lets a detached host be released; later clicks become no-ops
        // through the safe calls.
        mListenerRak3a = null
    }

    interface OnRak3aFragmentInteractionListener {
        fun onRak3aFragmentInteraction(type: Int?, adapterPosition: Int)
    }

    companion object {
        private var ARG_PARAM1 = "param1"
        private var ARG_PARAM2 = "param2"

        /**
         * The only path that sets ARG_PARAM1; creating the fragment without it leaves mSalahIndex
         * null.
         */
        fun newInstance(salahIndex: Int) =
            Rak3aFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, salahIndex)
                }
            }
    }
}
