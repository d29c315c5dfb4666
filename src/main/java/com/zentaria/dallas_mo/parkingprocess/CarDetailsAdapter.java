/*
 * Shows a list of car-detail forms that starts with one row and grows by one each time the add-car
 * area in row 0 or row 1 is tapped. Row 2 hides its add area. Each holder registers an ON_CROP
 * callback with CallbackManager when it is created. That callback fills the row's three photo
 * slots in order as cropped images arrive. Taps on the make, model, state, year and photo fields
 * all go to the adapter's own onClick.
 */
package com.zentaria.dallas_mo.parkingprocess;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.util.callback.CallbackManager;
import com.zentaria.dallas_core.util.callback.CallbackType;
import com.zentaria.dallas_core.util.callback.IGlobalCallback;
import com.zentaria.dallas_core.util.file.FileUtil;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.Photo;

import java.util.ArrayList;
import java.util.List;

public class CarDetailsAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * The item count. It starts at 1 in the constructor and is raised only by the add-car taps.
     */
    private int mNum;
    private Context context;
    private CarDetalsFrg frg;
    private int num=0;
    private CarPhotosPickAdapter carPickAdapter;
    private Activity aty;
    private List<Photo>photos=new ArrayList<>();
    public CarDetailsAdapter(CarDetalsFrg frg, Activity aty,Context context) {
        this.context=context;
        mNum = 1;
        this.aty = aty;
       this.frg=frg;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(context).inflate(R.layout.item_car_details, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Only rows 0 and 1 get an add-car listener. A tap hides that row's add area and grows the
        // count, so one row becomes two and two become three.
        if (position == 0 || position == 1) {
            ((ViewHolder) holder).mLladdCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ViewHolder) holder).mLladdCar.setVisibility(View.GONE);
                    // mNum must be raised before notifyDataSetChanged. The rebind then reads the
                    // larger getItemCount and creates the new row.
                    mNum++;
                    notifyDataSetChanged();
                }
            });
        } else if (position == 2) {
            ((ViewHolder) holder).mLladdCar.setVisibility(View.GONE);
        }
        ((ViewHolder) holder).mLlMake.setOnClickListener(this);
        ((ViewHolder) holder).mLlModel.setOnClickListener(this);
        ((ViewHolder) holder).mLlState.setOnClickListener(this);
        ((ViewHolder) holder).mLlYear.setOnClickListener(this);
        ((ViewHolder) holder).mIvPhoto.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        // The count comes straight from mNum and is not tied to any data list.
        return mNum;
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Holds one row's form fields and its three photo slots. mCropNum counts the crops delivered
     * to this holder and picks which slot the next image fills.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout mLladdCar,mLlMake,mLlModel,mLlState,mLlYear;
        ImageView mIvPhoto;
        ImageView mIvCarOne,mIvCarTwo,mIvCarThree;
        RelativeLayout mRlCarOne,mRlCarTwo,mRlCarThree;
        int mCropNum = 0;
        public ViewHolder(View view) {
            super(view);
            mLladdCar = view.findViewById(R.id.ll_add_car);
            mLlMake = view.findViewById(R.id.ll_make);
            mLlModel = view.findViewById(R.id.ll_modle);
            mLlState = view.findViewById(R.id.ll_state);
            mLlYear = view.findViewById(R.id.ll_year);
            mIvPhoto = view.findViewById(R.id.iv_photo);
            mIvCarOne=view.findViewById(R.id.iv_car_one);
            mIvCarTwo=view.findViewById(R.id.iv_car_two);
            mIvCarThree=view.findViewById(R.id.iv_car_three);
            mRlCarOne=view.findViewById(R.id.rl_car_one);
            mRlCarTwo=view.findViewById(R.id.rl_car_two);
            mRlCarThree=view.findViewById(R.id.rl_car_three);
            // Each holder registers its own crop callback when it is created. mCropNum belongs to
            // the holder, so each row counts its own crops.
            CallbackManager.getInstance()
                    .addCallback(CallbackType.ON_CROP, new IGlobalCallback<Uri>() {
                        @Override
                        public void executeCallback(Uri args) {
                            // The cropped image arrives as a Uri. FileUtil turns it into a file
                            // path, and Glide loads the image from that path.
                            final String realFilePath = FileUtil.getRealFilePath(context, args);
                            mCropNum++;
                            // The running count picks the slot: the first crop fills slot one, the
                            // second slot two and the third slot three. A fourth or later crop
                            // still raises mCropNum but shows nothing.
                            if(mCropNum==1){
                                // The slot's container is made visible first, so the image Glide
                                // loads into it can be seen.
                                mRlCarOne.setVisibility(View.VISIBLE);
                                Glide.with(context).load(realFilePath).into(mIvCarOne);
                            }else if(mCropNum==2){
                                mRlCarTwo.setVisibility(View.VISIBLE);
                                Glide.with(context).load(realFilePath).into(mIvCarTwo);
                            }else if(mCropNum==3){
                                mRlCarThree.setVisibility(View.VISIBLE);
                                Glide.with(context).load(realFilePath).into(mIvCarThree);
                            }
                        }
                    });
        }
    }
}
