/*
 * Shows one rak3a_item row per Rakaat in myDataset, with its title and the drawable named by its
 * image field. onCreateViewHolder inflates each row and applies Fonty fonts to it.
 * onBindViewHolder refills rows for each position as RecyclerView recycles them. Clicks go from
 * each ViewHolder to the Rak3aItemListener passed to the constructor, with the clicked view and
 * its adapter position.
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
import com.zentalia.rakaa.models.Rakaat

import java.util.ArrayList

class Rak3aAdapter(
        var myDataset: ArrayList<Rakaat>,
        mListener: Rak3aItemListener,
        private var mContext: Context) : RecyclerView.Adapter<Rak3aAdapter.ViewHolder>() {


    private var mListener: Rak3aItemListener? = null

    init {
        this.mListener = mListener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // adapterPosition may be RecyclerView.NO_POSITION (-1) during data changes, so
            // listeners should check it before using it as an index.
            mListener?.onItemClicked(v!!, adapterPosition)
        }
    }


    interface Rak3aItemListener {
        fun onItemClicked(view: View, adapterPosition: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder? {


// create a new view

        val v = LayoutInflater.from(parent?.context)
                .inflate(R.layout.rak3a_item, parent, false) as LinearLayout

        val vh = ViewHolder(v)

        // Fonts are applied once at creation and are not reapplied on each bind.
        v?.run { Fonty.setFonts(this) }


        return vh
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {


        holder!!.run {


            // Each list element is one row, so position indexes myDataset directly. An empty list
            // shows no rows.
            val rakaat = myDataset[position]

            val name = itemView.findViewById<TextView>(R.id.tv_rakaa_name)

            name.text = rakaat.title;
            // rakaat.image must be a drawable name in this package. getIdentifier returns 0 when
            // nothing matches.
            val image = mContext.resources.getIdentifier(rakaat.image, "drawable", mContext.getPackageName());
            val ruku = mContext.resources.getIdentifier("ruku_icon", "drawable", mContext.getPackageName());
            val el_takbeer = mContext.resources.getIdentifier("takbeer_icon", "drawable", mContext.getPackageName());
            val tashud = mContext.resources.getIdentifier("tashud_icon", "drawable", mContext.getPackageName());
            val tasleem = mContext.resources.getIdentifier("tasleem_icon", "drawable", mContext.getPackageName());
            // The image is set again on every bind, so a recycled row does not keep the previous
            // item's picture.
            itemView.findViewById<ImageView>(R.id.iv_rakaa).setImageResource(image)


        }
    }

    override fun getItemCount(): Int {
        return myDataset.size
    }


}
