/*
 * Shows one row per entry in the data list of myDataset's first element, with the entry's title
 * and a drawable looked up by the entry's image name. onCreateViewHolder inflates a pray_item row
 * and applies Fonty fonts to it once. onBindViewHolder refills a reused row for each position. Row
 * clicks go from the ViewHolder to the PrayItemListener given to the constructor, along with the
 * clicked view and its adapter position.
 */
package com.zentalia.rakaa.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.marcinorlowski.fonty.Fonty
import com.zentalia.rakaa.R
import com.zentalia.rakaa.models.Data

import java.util.ArrayList

class PrayAdapter(
        var myDataset: ArrayList<Data>,
        mListener: PrayItemListener,
        private var mContext: Context) : RecyclerView.Adapter<PrayAdapter.ViewHolder>() {


    private var mListener: PrayItemListener? = null
    private val images = ArrayList<String>()

    init {
        this.mListener = mListener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // adapterPosition can be RecyclerView.NO_POSITION (-1) if the row is clicked while the
            // adapter's data is changing, so listeners must check for it before indexing.
            mListener?.onItemClicked(v!!, adapterPosition)
        }
    }


    interface PrayItemListener{
        fun onItemClicked(view: View, adapterPosition: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup?,
                                    viewType: Int): ViewHolder? {
        // create a new view

        val v = LayoutInflater.from(parent?.context)
                .inflate(R.layout.pray_item, parent, false) as LinearLayout


        val vh = ViewHolder(v)

            // Fonts are set once per created row, so recycled rows keep them and binding does not
            // repeat the work.
            v?.run { Fonty.setFonts(this) }


        return vh
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {


        holder!!.run {


            val name = itemView.findViewById<TextView>(R.id.tv_pray_name)
            // Only myDataset[0].data is read, and position indexes that inner list to match
            // getItemCount. For example, position 2 reads myDataset[0].data[2].
            val salah = myDataset[0].data[position]

            name.text = salah.title;
            // The entry's image value is turned into a string and used as a drawable resource
            // name. A name with no match gives id 0.
            val image = mContext.resources.getIdentifier("" + salah.image.toString(), "drawable", mContext.getPackageName());
            val fagr = mContext.resources.getIdentifier("fagr_icon", "drawable", mContext.getPackageName());
            val zuhur = mContext.resources.getIdentifier("zuhur_icon", "drawable", mContext.getPackageName());
            val easr = mContext.resources.getIdentifier("elasr_icon", "drawable", mContext.getPackageName());
            val elmgrb = mContext.resources.getIdentifier("elmgrb_icon", "drawable", mContext.getPackageName());
            val elesha = mContext.resources.getIdentifier("elesha_icon", "drawable", mContext.getPackageName());
            val taraweh = mContext.resources.getIdentifier("taraweh_icon", "drawable", mContext.getPackageName());
            val ead = mContext.resources.getIdentifier("ead_icon", "drawable", mContext.getPackageName());
            val janaz = mContext.resources.getIdentifier("ganaza_icon", "drawable", mContext.getPackageName());
            val goma = mContext.resources.getIdentifier("goma_icon", "drawable", mContext.getPackageName());
            itemView.findViewById<ImageView>(R.id.iv_pray_image).setImageResource(image)






        }


    }

    override fun getItemCount(): Int {
        // myDataset must hold at least one element, or myDataset[0] throws
        // IndexOutOfBoundsException.
        return myDataset[0].data.size
    }


}
