/*
 * Shows the ordered steps of one rakaa of one prayer, read from a JSON asset. newInstance stores
 * the prayer and rakaa indexes in the arguments, and onCreate reads them back. onCreateView sets
 * up the RecyclerView and, once per fragment instance, a StepsAdapter bound to myDataSet.
 * onViewCreated then refills myDataSet from the language-specific asset, notifies the adapter, and
 * fills the header title, icon, image and tinted background. An entry selector forwards taps to
 * the host through OnStepFragmentInteractionListener, and a scroll listener removes or restores
 * it, recording which in status.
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
import com.zentalia.rakaa.adapters.StepsAdapter
import com.zentalia.rakaa.models.Data
import com.zentalia.rakaa.models.Detail
import com.zentalia.rakaa.utils.AppPreferences
import com.zentalia.rakaa.utils.Util

/**
 *
 * A simple [Fragment] subclass.
 * Use the [StepsFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class StepsFragment : Fragment(), StepsAdapter.StepItemListener {
    override fun onItemClicked(pos: Int) {

    }

    /**
     * Both indexes stay null unless the fragment is built with newInstance, and then the !! reads
     * in onCreateView and onViewCreated throw NullPointerException.
     */
    private var mSalahIndex: Int? = null
    private var mRakaatIndex: Int? = null

    private var mListenerStep: OnStepFragmentInteractionListener? = null
    /**
     * 1 while the entry selector is attached, 0 after the scroll listener removes it. The field
     * outlives a destroyed view, so onViewCreated can restore the removed state.
     */
    var status = 1
    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: RecyclerView.Adapter<*>? = null
    private var mLayoutManager: RecyclerView.LayoutManager? = null
    /**
     * This same list object is handed to StepsAdapter, so onViewCreated clears and refills it in
     * place and then notifies the adapter instead of building a new one.
     */
    private var myDataSet = ArrayList<Detail>()
    var color = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 for a missing key, so a bundle without these keys selects the first
            // prayer and its first rakaa.
            mSalahIndex = it.getInt(ARG_PARAM1)
            mRakaatIndex = it.getInt(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater?, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        var v = inflater?.inflate(R.layout.fragment_steps, container, false) as ViewGroup?
        mRecyclerView = v?.findViewById<RecyclerView>(R.id.rv_steps)
        // The scroll listener casts mLayoutManager to LinearLayoutManager, so any replacement must
        // stay a LinearLayoutManager.
        mLayoutManager = LinearLayoutManager(context)
        mRecyclerView?.layoutManager = mLayoutManager

        // The adapter is built only while mAdapter is null, so it is created at most once per
        // fragment instance and is not rebuilt when the view is inflated again; each new view is
        // handed the same adapter.
        if (mAdapter == null) {
            // The tint given to the adapter is read from salawat.json, even when onViewCreated
            // loads the rows from salawat_ar.json.
            val jsonFileString = Util.loadJSONFromAsset("json/salawat.json", context)

            val gson = Gson()
            val dataModelJson = gson.fromJson(jsonFileString, Data::class.java)
            mAdapter = StepsAdapter(
                myDataSet,
                this,
                context,
                dataModelJson.data.get(mSalahIndex!!).color
            )
        }
        mRecyclerView?.adapter = mAdapter
        // Fonty applies its configured fonts to the whole inflated tree before onViewCreated
        // writes any text into it.
        Fonty.setFonts(v)
        return v
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var drawableTasleemIcon =
            context!!.resources.getIdentifier("tasleem_icon_small", "drawable", context!!.packageName)
        var drawableTashudIconLeft = context!!.resources.getIdentifier(
            "tashud_icon_small_left",
            "drawable",
            context!!.packageName
        )
        var drawableRukuhIconLeft =
            context!!.resources.getIdentifier(
                "rukuh_icon_small_left",
                "drawable",
                context!!.packageName
            )
        var drawableTashudIconRight =
            context!!.resources.getIdentifier(
                "tashud_icon_small",
                "drawable",
                context!!.packageName
            )
        var drawableRukuhIconRight =
            context!!.resources.getIdentifier("rukuh_icon_small", "drawable", context!!.packageName)
        var drawableTkbeer =
            context!!.resources.getIdentifier("tkbeer", "drawable", context!!.packageName)
        var drawableTkbeerL =
            context!!.resources.getIdentifier("tkbeer_l", "drawable", context!!.packageName)
        var drawableTkberKbeer =
            context!!.resources.getIdentifier("tkbeer_kbeer", "drawable", context!!.packageName)
        var drawableTkberKbeerL =
            context!!.resources.getIdentifier("tkbeer_kbeer_l", "drawable", context!!.packageName)
        var drawableGray =
            context!!.resources.getIdentifier("dark_gray", "drawable", context!!.packageName)
        var drawableYellow =
            context!!.resources.getIdentifier("yellow_pattern", "drawable", context!!.packageName)
        var drawableGreen =
            context!!.resources.getIdentifier("green", "drawable", context!!.packageName)
        var drawableFajr =
            context!!.resources.getIdentifier("dark_orange", "drawable", context!!.packageName)
        var drawableZohr =
            context!!.resources.getIdentifier("purpe_top", "drawable", context!!.packageName)
        var drawableAsr =
            context!!.resources.getIdentifier("energy_blue_top", "drawable", context!!.packageName)
        var drawableMaghrib =
            context!!.resources.getIdentifier("orange", "drawable", context!!.packageName)
        var drawableIsha =
            context!!.resources.getIdentifier("gray_top", "drawable", context!!.packageName)
        var drawableBlue =
            context!!.resources.getIdentifier("blue_top", "drawable", context!!.packageName)
        // With PorterDuff.Mode.MULTIPLY, each pixel of salah_background is multiplied by the
        // prayer colour, so white areas take exactly that colour and black areas stay black.
        var mDrawable = context!!.resources.getDrawable(R.drawable.salah_background)

        // Only a stored "language" of 2 loads salawat.json. Any other value, including the default
        // 0 when nothing is stored, takes the else branch and loads salawat_ar.json. A rebuilt view
        // reloads the rows in place.
        myDataSet.clear()
        if (AppPreferences.getPrefs(context).getInt("language", 0) == 2) {
            val jsonFileString = Util.loadJSONFromAsset("json/salawat.json", context)
            val gson = Gson()
            val dataModelJson = gson.fromJson(jsonFileString, Data::class.java)

            myDataSet.addAll(
                dataModelJson.data.get(mSalahIndex!!).rakaat.get(mRakaatIndex!!).details
            )
            // Non-null here because onCreateView always runs before onViewCreated and creates the
            // adapter on its first call.
            mAdapter!!.notifyDataSetChanged()
            mDrawable.setColorFilter(
                PorterDuffColorFilter(
                    Color.parseColor(dataModelJson.data[mSalahIndex!!].color),
                    PorterDuff.Mode.MULTIPLY
                )
            )
            requireView().findViewById<TextView>(R.id.textView11).text =
                dataModelJson.data.get(mSalahIndex!!).rakaat.get(mRakaatIndex!!).title
            requireView().findViewById<TextView>(R.id.tv_pray_name).text =
                context!!.resources.getText(R.string.pray_time_entery_q).toString() + " " + dataModelJson.data[mSalahIndex!!].title
            // The icon name in smallIcon is resolved by getIdentifier, which returns 0 when no
            // drawable has that name, and getDrawable(0) then throws Resources.NotFoundException.
            // The relative start slot puts the icon on the left in left-to-right layouts and on
            // the right in right-to-left ones.
            requireView().findViewById<TextView>(R.id.textView11).setCompoundDrawablesRelativeWithIntrinsicBounds(
                resources.getDrawable(
                    context!!.resources.getIdentifier(
                        dataModelJson.data.get(mSalahIndex!!).rakaat.get(mRakaatIndex!!).smallIcon,
                        "drawable",
                        context!!.packageName
                    )
                ),
                null,
                null,
                null
            )

            // backImage is likewise a drawable name from the JSON, turned into a resource id at
            // run time.
            requireView().findViewById<ImageView>(R.id.iv_header).setImageResource(
                context!!.resources.getIdentifier(
                    dataModelJson.data[mSalahIndex!!].backImage,
                    "drawable",
                    context!!.packageName
                )
            )
        } else {
            // Mirrors the branch above step for step; only the asset file differs.
            val jsonFileString = Util.loadJSONFromAsset("json/salawat_ar.json", context)

            val gson = Gson()
            val dataModelJson = gson.fromJson(jsonFileString, Data::class.java)

            myDataSet.addAll(
                dataModelJson.data.get(mSalahIndex!!).rakaat.get(mRakaatIndex!!).details
            )
            mAdapter!!.notifyDataSetChanged()
            mDrawable.setColorFilter(
                PorterDuffColorFilter(
                    Color.parseColor(dataModelJson.data[mSalahIndex!!].color),
                    PorterDuff.Mode.MULTIPLY
                )
            )
            requireView().findViewById<TextView>(R.id.textView11).text =
                dataModelJson.data.get(mSalahIndex!!).rakaat.get(mRakaatIndex!!).title
            requireView().findViewById<TextView>(R.id.tv_pray_name).text =
                context!!.resources.getText(R.string.pray_time_entery_q).toString() + " " + dataModelJson.data[mSalahIndex!!].title
            requireView().findViewById<TextView>(R.id.textView11).setCompoundDrawablesRelativeWithIntrinsicBounds(
                resources.getDrawable(
                    context!!.resources.getIdentifier(
                        dataModelJson.data.get(mSalahIndex!!).rakaat.get(mRakaatIndex!!).smallIcon,
                        "drawable",
                        context!!.packageName
                    )
                ),
                null,
                null,
                null
            )

            requireView().findViewById<ImageView>(R.id.iv_header).setImageResource(
                context!!.resources.getIdentifier(
                    dataModelJson.data[mSalahIndex!!].backImage,
                    "drawable",
                    context!!.packageName
                )
            )
        }

        // The padding is in pixels and sets the gap between the start icon and the title text.
        requireView().findViewById<TextView>(R.id.textView11).compoundDrawablePadding = 10


        // The title background is the salah_background drawable tinted with the prayer colour.
        requireView().findViewById<TextView>(R.id.textView11).setBackgroundDrawable(mDrawable)

        requireView().findViewById<ConstraintLayout>(R.id.con_select_entery)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    // The safe call makes a tap do nothing once onDetach has cleared the listener.
                    // The only type this fragment sends is 1.
                    mListenerStep?.onStepsFragmentInteraction(1)
                }
            })
        val con_select_entery = requireView().findViewById<ConstraintLayout>(R.id.con_select_entery)
        val root = requireView().findViewById<LinearLayout>(R.id.linearLayout)
        // A status of 0 left from an earlier view removes the selector at once, and the scroll
        // listener adds it back when the first row is visible again.
        if (status == 0) {

            root.removeView(con_select_entery)
        }

        // Hide the entry selector once the list is scrolled past its first item
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            // This runs on changes of scroll state rather than on every scrolled pixel, so the
            // selector is toggled only when a drag or fling starts or stops.
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // If the list is scrolled so that row 3 is the first visible one, itemVisible is
                // 3, which is above 0, so the selector is removed. An empty list yields
                // NO_POSITION (-1), which takes the else branch and keeps the selector.
                var itemVisible: Int =
                    (mLayoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (itemVisible > 0) {

                    // The parent check keeps repeated state changes from removing a view that is
                    // already detached.
                    if (con_select_entery.parent != null) {
                        root.removeView(con_select_entery)
                    }
                    status = 0

                } else {
                    // addView throws IllegalStateException for a child that already has a parent,
                    // so the selector is re-added only when detached. Index 0 puts it back at the
                    // top of the LinearLayout.
                    if (con_select_entery.parent == null) {
                        root.addView(con_select_entery, 0)
                    }
                    status = 1
                }
            }
        })
    }


    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host activity must implement OnStepFragmentInteractionListener, or attaching the
        // fragment throws RuntimeException.
        if (context is OnStepFragmentInteractionListener) {
            mListenerStep = context
        } else {
            throw RuntimeException(context!!.toString() + " must implement OnStepFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference stops selector taps from reaching an activity the fragment has
        // left.
        mListenerStep = null
    }

    interface OnStepFragmentInteractionListener {
        fun onStepsFragmentInteraction(type: Int)
    }

    companion object {
        /**
         * The bundle keys shared by newInstance, which writes them, and onCreate, which reads
         * them.
         */
        private var ARG_PARAM1 = "param1"
        private var ARG_PARAM2 = "param2"

        /**
         * salahIndex becomes mSalahIndex, the index into the prayer list. adapterPosition becomes
         * mRakaatIndex, the index into that prayer's rakaat.
         */
        fun newInstance(salahIndex: Int, adapterPosition: Int): StepsFragment =
            StepsFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, salahIndex)
                    putInt(ARG_PARAM2, adapterPosition)

                }
            }
    }
}
