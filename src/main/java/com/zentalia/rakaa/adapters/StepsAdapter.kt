/*
 * Renders a list of Detail steps as numbered cards, each with a title, an optional summary and an
 * image looked up by resource name. The color string given at construction tints two divider views
 * per item and the number badge, which uses one circle drawable built in init. onCreateViewHolder
 * inflates the card and applies Fonty fonts depending on the language preference, then
 * onBindViewHolder fills it from myDataset at the same position.
 */
package com.zentalia.rakaa.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.marcinorlowski.fonty.Fonty
import com.zentalia.rakaa.R
import com.zentalia.rakaa.models.Detail
import com.zentalia.rakaa.utils.AppPreferences

class StepsAdapter(var myDataset: ArrayList<Detail>, var mListener: StepItemListener, private var mContext: Context, color: String) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var color: String? = color

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class LastItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        val v = LayoutInflater.from(parent?.context)
                .inflate(R.layout.steps_item, parent, false) as ConstraintLayout


        val vh = ViewHolder(v)
        val prefs = AppPreferences.getPrefs(mContext)
        val language = prefs.getInt("language", 0)
        /**
         * Fonty runs only when the stored "language" int is 1, so with the default 0 the inflated
         * fonts are left unchanged.
         */
        if (language == 1) {
            Fonty.setFonts(v)
        }
        return vh
    }


    // Every position gets its own view type
    override fun getItemViewType(position: Int): Int {
        // Because no two positions share a type, RecyclerView reuses a holder only for the same
        // position. State set in one bind, such as a hidden summary, therefore stays with that
        // position.
        return position
    }

    /**
     * One drawable instance is the background of every number badge, so all badges share its
     * MULTIPLY color filter.
     */
    private var mDrawable: Drawable?
    init {
        mDrawable = mContext.resources.getDrawable(R.drawable.circle_jasmine_bg)

        // Color.parseColor runs at construction, so a color string it cannot parse throws here,
        // before any item is bound.
        mDrawable!!.setColorFilter(PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val itemView = holder?.itemView
        val tv_rakaa_name:TextView = itemView!!.findViewById(R.id.tv_rakaa_name)
        tv_rakaa_name.text = myDataset[position].title
        val tv_summery:TextView = itemView!!.findViewById(R.id.tv_summery)
        tv_summery.text=myDataset[position].details
        if(tv_summery.text.isEmpty()){
            tv_summery.visibility=View.GONE
        }
        val tv_num:TextView = itemView!!.findViewById(R.id.tv_num)
        // Numbers are 1-based: position 0 shows "1" and position 4 shows "5".
        tv_num.text=(position+1).toString()



        itemView!!.findViewById<View>(R.id.view).setBackgroundColor(Color.parseColor(color))
        itemView!!.findViewById<View>(R.id.view4).setBackgroundColor(Color.parseColor(color))
        itemView!!.findViewById<TextView>(R.id.tv_num).setBackgroundDrawable(this.mDrawable)
        var myResources=mContext.resources
        // getIdentifier resolves the Detail's image string as a drawable name in this package and
        // yields 0 when no drawable has that name.
        var imageSrc=myResources.getIdentifier(myDataset.get(position).image,"drawable",mContext.packageName)
       var image1=  myResources.getIdentifier("rukuh_big_outline","drawable",mContext.packageName)
        var image2=  myResources.getIdentifier("tashud_big_outline","drawable",mContext.packageName)
        var image3=  myResources.getIdentifier("tasleem_big_outline","drawable",mContext.packageName)
        var image4=  myResources.getIdentifier("tasleem_icon","drawable",mContext.packageName)
        var img: ImageView = itemView.findViewById(R.id.imageView5)
        img.setImageResource(imageSrc)
    }


    interface StepItemListener {
        fun onItemClicked(pos: Int)
    }

    override fun getItemCount(): Int {
        return myDataset.size
    }


}
