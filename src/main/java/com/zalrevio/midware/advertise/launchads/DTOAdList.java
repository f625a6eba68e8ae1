package com.zalrevio.midware.advertise.launchads;

import com.melvinex.core.framework.DTOBaseModel;
import com.zalrevio.data.remote.model.DTOFirstScreenMultiAd;
import com.zalrevio.data.remote.model.DTOSecondFloorAd;
import com.zalrevio.midware.advertise.bulletiboard.DTOBubbleBoardNew;
import com.zalrevio.midware.advertise.homeArc.DTOHomeArcOperation;
import com.zalrevio.midware.advertise.quit.DTOQuitDialogAd;
import com.zalrevio.midware.advertise.selfScreenAd.DTOSelfScreenAd;
import com.zalrevio.midware.advertise.titleAd.DTONewTitleBarAd;

import java.util.List;

/**
 * 远程配置的各投放位内容
 */
public class DTOAdList extends DTOBaseModel {
    private DTOSplashAd openScreen;
    private List<DTOSelfScreenAd> screen;
    private DTOQuitDialogAd exitAd;
    private DTONewTitleBarAd newTitleBarAd;
    private DTOHomeArcOperation homeArcOperation;
    private DTOSecondFloorAd secondFloorAd;
    private List<DTOFirstScreenMultiAd> firstScreenMultiAd;
    private DTOBubbleBoardNew bulletBoardAd;

    public DTOSplashAd getOpenScreen() {
        return openScreen;
    }

    public List<DTOSelfScreenAd> getScreen() {
        return screen;
    }

    public DTOQuitDialogAd getExitAd() {
        return exitAd;
    }

    public DTONewTitleBarAd getNewTitleBarAd() {
        return newTitleBarAd;
    }

    public DTOHomeArcOperation getHomeArcOperation() {
        return homeArcOperation;
    }

    public DTOSecondFloorAd getSecondFloorAd() {
        return secondFloorAd;
    }

    public List<DTOFirstScreenMultiAd> getDTOFirstScreenMultiAd() {
        return firstScreenMultiAd;
    }

    public DTOBubbleBoardNew getDTOBulletBoardAd() {
        return bulletBoardAd;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
