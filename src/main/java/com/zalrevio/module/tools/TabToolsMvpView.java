package com.zalrevio.module.tools;

import com.melvinex.core.framework.MvpView;
import com.zalrevio.data.remote.model.DTOCommonFuncAd;
import com.zalrevio.data.remote.model.DTOLifeServiceAd;

import java.util.List;

/**
 * 工具Tab
 */
public interface TabToolsMvpView extends MvpView {

    void onCommonFuncShow(List<DTOCommonFuncAd> commonFunc);

    void onLifeService(List<DTOLifeServiceAd> lifeService);

    void onHandleNetError();
}
