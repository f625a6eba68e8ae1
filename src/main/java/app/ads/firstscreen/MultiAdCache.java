/*
 * Keeps the latest list of first-screen multi-image ads in a lazily created singleton and pushes
 * it to every bound view. bind shows the cached list at once and records the view. setAds replaces
 * the list and refreshes all recorded views. unbind removes a view so later setAds calls skip it.
 */
package app.ads.firstscreen;

import app.util.ListUtils;

import com.zalrevio.data.remote.model.DTOFirstScreenMultiAd;
import com.zalrevio.midware.advertise.multiad.ScreenMultiAdsView;

import java.util.List;
import java.util.TreeSet;

public class MultiAdCache {
    //data
    private List<DTOFirstScreenMultiAd> ads;
    /**
     * A TreeSet decides duplicates by its ordering, so binding a view that compares equal to a
     * recorded one keeps a single entry.
     */
    private TreeSet<ScreenMultiAdsView> views = new TreeSet<>();
    private MultiAdCache() {
    }

    private static volatile MultiAdCache instance;
    public static MultiAdCache getInstance(){
        if (instance == null) {
            synchronized (MultiAdCache.class) {
                if (instance == null) {
                    instance = new MultiAdCache();
                }
            }
        }
        return instance;
    }
    public void release(){
        // Only the static reference is dropped; the next getInstance builds a fresh cache with no
        // ads and no views.
        instance = null;

    }


    /**
     * 绑定之前缓存的多图，有数据则显示
     */
    public void bind(ScreenMultiAdsView screenMultiAdsView, int fragIndex){
        // Every non-null view is recorded, so a view bound before the first setAds is refreshed
        // by it.
        if (screenMultiAdsView != null) {
            // While ads is null or judged empty by ListUtils.allNotEmpty, nothing is shown and the
            // view waits for setAds.
            if (ListUtils.allNotEmpty(ads)) {
                screenMultiAdsView.showAds(ads);
            }
            views.add(screenMultiAdsView);
        }
    }

    public void unbind(ScreenMultiAdsView screenMultiAdsView, int fragIndex) {
        if (screenMultiAdsView != null) {
            views.remove(screenMultiAdsView);
        }
    }

    public void setAds(List<DTOFirstScreenMultiAd> dtoFirstScreenMultiAdList){
        // A null list keeps the previous ads. An empty list is stored and passed to every bound
        // view.
        if (dtoFirstScreenMultiAdList == null) {
            return;
        }
        ads = dtoFirstScreenMultiAdList;
        //针对已经绑定的view去显示数据
        for (ScreenMultiAdsView adsView : views) {
            adsView.showAds(ads);
        }
    }

}
