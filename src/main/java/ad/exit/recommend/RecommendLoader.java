/*
 * Turns an ad placement into a RecommendResult that lists its apps with not-installed ones first.
 * For each app it loads an icon bitmap from the entry's description and checks whether the package
 * is installed, then reorders the list. buildResult is the loading entry point, and onResult
 * empties the result's list.
 */
package ad.exit.recommend;

import android.graphics.Bitmap;
import android.util.Log;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.util.ArrayList;
import java.util.List;

import ads.sdk.core.data.local.db.entity.AdPlacement;
import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatcher;
import app.ad.exception.AdException;
import ad.load.callback.AdLoadTask;
import app.ad.model.AdItem;
import app.util.PackageUtils2;
import ad.sdk.core.util.loader.image.ImageLoader;

public class RecommendLoader extends AdLoadTask {
  public RecommendLoader(Dispatcher dispatcher) {
    super(dispatcher);
  }

  public void clearList(RecommendResult result) {
    result.getAdList().clear();
  }

  @Override
  public void onResult(AdItem result) {
    // Clearing empties the list object the result holds, so every other reference to that list
    // sees it empty too.
    this.clearList((RecommendResult) result);
  }

  @Override
  public AdItem buildResult(AdPlacement placement) throws Throwable {
    return this.loadRecommendList(placement);
  }

  /**
   * Returns null for a null placement; otherwise the result always carries the reordered list.
   */
  public RecommendResult loadRecommendList(AdPlacement placement) throws Throwable {
    if (placement != null) {
      RecommendResult recommendResult = new RecommendResult(placement);
      List<AdInfo> adInfoList = placement.requireAdvertisement().getAppData();
      List<AdInfo> notInstalledList = new ArrayList<>();// 未安装的应用
      for (int i = 0; i < adInfoList.size(); i++) {
        AdInfo info = adInfoList.get(i);
        Log.d("当前数据", info.getKey());
        // The timeout callback throws AdException rather than returning a value.
        Bitmap bitmap = ImageLoader.getInstance().loadBitmap(info.getDescription(),
            DalsariaAdManager.getInstance().getApplicationContext(),
            new ImageLoader.Callback() {
              @Override
              public void onTimeout() {
                throw new AdException("download image over time and skip ad!!!");
              }
            });
        // 设置应用图标
        if (bitmap != null) {
          info.setIcon(bitmap);
        }
        // Checked against the application context, so the same list order follows whichever screen
        // shows it.
        boolean isInstall = PackageUtils2.isPackageInstalled(
            DalsariaAdManager.getInstance().getApplicationContext(), info.getKey());
        if (!isInstall) {
          notInstalledList.add(info);
        }
      }
      // This mutates the placement's own list. Example: [A, B, C] with only B installed gives
      // notInstalledList [A, C], adInfoList [B], final list [A, C, B].
      adInfoList.removeAll(notInstalledList);
      notInstalledList.addAll(adInfoList);
      recommendResult.setAdList(notInstalledList);
      for (AdInfo info : notInstalledList) {
        Log.d("真实数据", info.getKey() + "----" + info.getAppName());
      }

      return recommendResult;
    }
    return null;
  }
}
