/*
 * Loads the tools tab's two lists, common tools and life services, from the request API and caches
 * the result. It pushes each list to the attached view. loadTabTools runs the request on an io
 * thread and handles the result on the main thread. There, removeInvalidTools prunes the lists in
 * place before the response is checked, stored under CACHE_KEY and shown. getCachedTabTools reads
 * that stored copy back. Every view callback goes through the mvpView field, which detachView
 * clears.
 */
package weather.tabtools;

import app.base.BaseApplication;
import app.base.BasePresenter;
import app.core.http.ErrorHandlingObserver;
import app.storage.KeyValueStore;
import app.util.ListUtils;
import app.util.NetworkUtils;
import app.request.RequestApiProvider;

import com.melvinex.core.framework.DTOBaseModel;
import com.zalrevio.data.remote.model.DTOCommonFuncAd;
import com.zalrevio.data.remote.model.DTOLifeServiceAd;
import com.zalrevio.data.remote.model.DTOTabTools;
import com.zalrevio.module.tools.TabToolsMvpView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;

public class TabToolsPresenter extends BasePresenter<TabToolsMvpView> {
    /**
     * Null after detachView; each show helper checks it, so a response that arrives after detach
     * does nothing.
     */
    private TabToolsMvpView mvpView;

    private static final String CACHE_KEY = "tab_tools_cache";

    public TabToolsPresenter(TabToolsMvpView mvpView) {
        this.mvpView = mvpView;
    }

    // Drops invalid entries from both tool lists in place
    private void removeInvalidTools(DTOTabTools dtoTabTools){

        // An invalid response is left as is; loadTabTools then reports it as a net error.
        if(!DTOBaseModel.isValidate(dtoTabTools)){
            return;
        }
        List<DTOCommonFuncAd> funcAdList = dtoTabTools.commonTools;

        if(ListUtils.allNotEmpty(funcAdList)){
            // Entries are removed through the Iterator because removing from the list during
            // iteration would throw ConcurrentModificationException; the list must support
            // Iterator.remove.
            Iterator<DTOCommonFuncAd> iterator = funcAdList.iterator();
            while (iterator.hasNext()) {
                DTOCommonFuncAd commonFuncAd = iterator.next();
                if(!DTOBaseModel.isValidate(commonFuncAd)){
                    iterator.remove();
                }
            }
        }
        List<DTOLifeServiceAd> lifeService = dtoTabTools.lifeService;
        if(ListUtils.allNotEmpty(lifeService)){
            Iterator<DTOLifeServiceAd> iterator = lifeService.iterator();
            while (iterator.hasNext()) {
                DTOLifeServiceAd dtoLifeServiceAd = iterator.next();
                if(!DTOBaseModel.isValidate(dtoLifeServiceAd)){
                    iterator.remove();
                }
            }
        }
    }

    private void showCommonFuncs(List<DTOCommonFuncAd> commonFunc){
        if(mvpView != null){
            mvpView.onCommonFuncShow(commonFunc);
        }
    }

    private void showNetError(){
        if(mvpView != null){
            mvpView.onHandleNetError();
        }
    }

    private void showLifeService(List<DTOLifeServiceAd> liefService ){
        if(mvpView != null){
            mvpView.onLifeService(liefService);
        }
    }

    public DTOTabTools getCachedTabTools(){
        // Returns the copy saved by the last valid load, already pruned of invalid entries.
        return KeyValueStore.get(CACHE_KEY,DTOTabTools.class);
    }

    public void loadTabTools(){
        // Offline: report a net error at once and send no request.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
            showNetError();
            return;
        }
        RequestApiProvider.getRequestApi().getTabTools()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<DTOTabTools>() {
                    @Override
                    public void onNext(DTOTabTools dtoTabTools) {
                        // Pruning comes before the validity check and the put, so the cache and
                        // the view both get only valid entries.
                        removeInvalidTools(dtoTabTools);
                        if(DTOBaseModel.isValidate(dtoTabTools)){
                            KeyValueStore.put(CACHE_KEY,dtoTabTools);
                            showCommonFuncs(dtoTabTools.commonTools);
                            showLifeService(dtoTabTools.lifeService);
                        }else{
                            // An invalid response reaches the view the same way as a failed
                            // request.
                            showNetError();
                        }
                    }

                    @Override
                    public void onFailure(long errorCode, String errorMessage) {
                        showNetError();
                    }
                });
    }

    public void detachView() {
        // Callbacks from a request still in flight after this reach no view.
        mvpView = null;
    }
}
