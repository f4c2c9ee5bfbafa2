package com.dalsaria.zenith.library.ui.online.view.onlineinfoview;

import android.support.annotation.NonNull;

import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnlineBarrageInfo;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnlineSelfComment;
import com.dalsaria.zenith.library.ui.online.view.onlineinfoview.team.vm.ZenithOnlineTeamMemberVM;

import java.util.List;

public interface ZenithOnLineInfoContract {
    interface IViewer {
        void updateOnlineInfo(@NonNull ZenithOnlineBarrageInfo info);

        void updateTeam(@NonNull List<ZenithOnlineTeamMemberVM> list);

        void setTeamCount(int realiveCount, int lifeCount, long nextInterval);

        void setSelfComments(List<ZenithOnlineSelfComment> comments);

        void setUserInfo(@NonNull ZenithUser user);
    }
}
