package viewmodel;

import androidx.lifecycle.ViewModel;

import com.bumptech.glide.Glide;
import com.renrotor.longtone.bean.BannerBean;
import com.renrotor.longtone.fragment.wisdom.RecommendFragment;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Fills the recommend screen's banner with the banners' images.
 */
public class BannerViewModel extends ViewModel {

    private RecommendFragment activity;

    public void attach(RecommendFragment activity) {
        this.activity = activity;
    }

    public void setBanners(List<BannerBean> banners) {
        activity.binding.myBanner.setAdapter(new BannerImageAdapter<BannerBean>(banners) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerBean data, int position, int size) {
                Glide.with(holder.imageView).load(data.bannerImg).into(holder.imageView);
            }
        });
    }
}
