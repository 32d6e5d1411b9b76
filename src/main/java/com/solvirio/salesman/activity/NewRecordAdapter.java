/*
 * Backs a RecyclerView grid of image tiles, one per URI string in a list shared with the caller,
 * plus a trailing add tile while the list holds fewer than maxSize entries. getItemCount decides
 * whether that extra slot exists, and getItemViewType marks the slot at index uris.size() as the
 * add tile, so the two must agree. Taps are passed on to the optional AddListener and
 * RemoveListener. The adapter does not change its list on a tap; callers edit it through setData,
 * setNewData or removeData, and each of these notifies the view.
 */
package com.solvirio.salesman.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solvirio.salesman.R;

import java.util.ArrayList;
import java.util.List;

public class NewRecordAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Upper limit on image tiles; once uris reaches it the add tile disappears. Defaults to 3.
     */
    int maxSize = 3;
    List<String> uris;
    /**
     * Whether image tiles show their delete icon; changed through refreshData.
     */
    boolean isRemoveShow = true;
    private final static int VIEW=1;
    private final static int ADD_VIEW=2;
    View view;
    AddListener addListener;
    RemoveListener removeListener;

    /**
     * Keeps the given list itself, so the caller's later changes to it are seen by the adapter
     * once it is notified.
     */
    public NewRecordAdapter(Context mContext,  List<String> uris) {
        this.context = mContext;
        this.uris = uris;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Image tile: the holder's views are filled here rather than in the ViewHolder
        // constructor.
        if(viewType==VIEW) {
            view = LayoutInflater.from(context).inflate(R.layout.work_img_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.iv_work_img);

            viewHolder.imageViewRemove = (ImageView) view.findViewById(R.id.iv_delete);
            return viewHolder;
        }
        else
        {
            // Any other view type is the add tile, which reuses the id iv_work_img inside its own
            // layout.
            view = LayoutInflater.from(context).inflate(R.layout.upload_img_item, parent, false);
            ViewHolderTwo viewHolderTwo=new ViewHolderTwo(view);
            viewHolderTwo.imageViewAdd= (ImageView) view.findViewById(R.id.iv_work_img);
            return viewHolderTwo;
        }

    }
    /**
     * Shows or hides the delete icon on every image tile; the full rebind applies the new flag.
     */
    public void refreshData(boolean isShow) {
        this.isRemoveShow=isShow;
        notifyDataSetChanged();
    }
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Appends rather than replaces; a null list is created first so the first call works.
     */
    public void setData(List<String> list) {
        if (this.uris == null) {
            this.uris = new ArrayList<>();
        }
        this.uris.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Positions at or past the end are ignored, so this only replaces an existing image.
     */
    public void setNewData(String uri, int position) {
        if (this.uris.size() > position) {
            this.uris.set(position, uri);
            this.notifyItemChanged(position);
        }
    }

    /**
     * Returns the adapter's live list, creating an empty one if needed, so edits to it change what
     * is shown once the adapter is notified.
     */
    public List<String> getData() {
        if (this.uris == null) {
            this.uris = new ArrayList<>();
        }
        return this.uris;
    }
    /**
     * A full refresh is used so every row rebinds; the click listeners capture their position at
     * bind time, and rows after the removed one would keep their old positions if they were not
     * rebound.
     */
    public void removeData(int position){
        uris.remove(position);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // Example with maxSize 3: two URIs give three rows (two images plus the add tile); three
        // or more give just the images.
        if (this.uris.size() < this.maxSize) {
            return this.uris.size() + 1;
        } else if (this.uris.size() == this.maxSize) {
            return this.uris.size();
        } else {
            return this.uris.size();
        }
    }


    @Override
    public int getItemViewType(int position) {

        if(isShowAdd(position)){
            return ADD_VIEW;
        }
        return VIEW;
    }
    private boolean isShowAdd(int position){
        // 判断是否显示加号view
        int size=uris.size();
        // itemSize always equals uris.size(), so the add tile is the row right after the last
        // image, which exists only when getItemCount added it.
        final int itemSize=size==0?0:uris.size();
        return position == itemSize;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ViewHolder) {
            if (isRemoveShow) {
                ((ViewHolder) holder).imageViewRemove.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).imageViewRemove.setVisibility(View.GONE);
            }
            // Loads the image as a bitmap, center-cropped and without a fade, showing the
            // placeholder until it arrives; the transformed result is what goes into the disk
            // cache.
            Glide.with(context).load(uris.get(position)).asBitmap().centerCrop().dontAnimate()
                    .placeholder(R.mipmap.defalt_image)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).into(((ViewHolder) holder).imageView);
            ((ViewHolder) holder).imageViewRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only reports the position; deleting the entry is left to the listener, for
                    // example through removeData.
                    if (removeListener != null) {
                        removeListener.removeImage(position);
                    }
                }
            });
            ((ViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the image itself goes through startImage with this tile's position.
                    if (addListener != null) {
                        addListener.startImage(position);
                    }
                }
            });

        }
        else if(holder instanceof ViewHolderTwo) {
            ((ViewHolderTwo) holder).imageViewAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add tile carries no position, so addImage takes no arguments.
                    if (addListener != null) {
                        addListener.addImage();
                    }
                }
            });
        }

    }
    /**
     * Image tile holder; both ImageViews are assigned in onCreateViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView,imageViewRemove;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ViewHolderTwo extends RecyclerView.ViewHolder{
        ImageView imageViewAdd;
        public ViewHolderTwo(View itemView) {
            super(itemView);
        }
    }
    public void setRemoveListener(RemoveListener removeListener){
        this.removeListener=removeListener;
    }
    public void setAddListener(AddListener addListener){
        this.addListener=addListener;
    }

    /**
     * Neither listener is required: taps are dropped while the listener is null.
     */
    interface RemoveListener {
        void removeImage(int position);
    }
    interface AddListener{
        void addImage();
        void startImage(int position);
    }
}
