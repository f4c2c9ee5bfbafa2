/*
 * Holds the ordered app list for a placement; RecommendLoader sets it after construction, so
 * getAdList returns null until setAdList runs.
 */
package ad.exit.recommend;

import android.support.annotation.NonNull;

import java.util.List;

import ads.sdk.core.data.local.db.entity.AdPlacement;
import app.ad.model.AdItem;

/**
 * 荐荐--荐荐列表数据模型
 */
public class RecommendResult extends AdItem<AdPlacement> {
  public List<AdInfo> adList;

  public RecommendResult(@NonNull AdPlacement placement) {
    super(placement);
  }

  public List<AdInfo> getAdList() {
    return adList;
  }

  public void setAdList(List<AdInfo> adList) {
    this.adList = adList;
  }
}
