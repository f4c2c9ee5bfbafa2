package com.dalsaria.launcher.ability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.AttributionSource;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dalsaria.launcher.ability.adapter.OpenAbilityPagerAdapter;
import com.dalsaria.launcher.ability.owner.OpenAbilityType2Sub1ViewHolderOwner;
import com.dalsaria.launcher.ability.owner.OpenAbilityType2Sub3ViewHolderOwner;
import com.dalsaria.launcher.dal.http.pojo.Ability;
import com.dalsaria.launcher.ui.base.adapter.AdapterHelper;
import com.dalsaria.launcher.ui.base.adapter.FilteringAdapter;
import com.dalsaria.tvlauncher.R;
import com.google.gson.Gson;
import com.wangjie.seizerecyclerview.RecyclerViewHolder;
import com.wangjie.seizerecyclerview.owner.RecyclerViewHolderOwner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class OpenAbilityProviderTest {

    private static final String PAGE = "{\"bgUrl\":\"http://127.0.0.1/bg.png\",\"items\":[{\"title\":\"Play\"}]}";

    private ContentResolver resolver;
    private Uri uri;
    private String caller;

    @Before
    public void setUp() {
        OpenAbilityProvider provider = Robolectric.setupContentProvider(OpenAbilityProvider.class, "com.dalsaria.tvlauncher.openability");
        // the calling app, as the binder would tell the provider (a package of the test's uid)
        caller = RuntimeEnvironment.getApplication().getPackageName();
        AttributionSource source = new AttributionSource.Builder(Process.myUid()).setPackageName(caller).build();
        ReflectionHelpers.callInstanceMethod(ContentProvider.class, provider, "setCallingAttributionSource",
                ClassParameter.from(AttributionSource.class, source));
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        uri = Uri.parse("content://" + OpenAbilityProvider.AUTHORITY + "/open_ability");
    }

    private ContentValues page(int version, int type, String content) {
        ContentValues values = new ContentValues();
        values.put(OpenAbilityProvider.VERSION, version);
        values.put(OpenAbilityProvider.TYPE, type);
        values.put(OpenAbilityProvider.CONTENT, content);
        values.put(OpenAbilityProvider.PACKAGE_NAME, "some.other.app");
        return values;
    }

    private Cursor rows() {
        return resolver.query(uri, OpenAbilityProvider.ALL, null, null, null);
    }

    /** A caller keeps one row under its own package name: stored, replaced, answered, deleted. */
    @Test
    public void storesAnswersAndDeletesTheCallersRow() {
        resolver.insert(uri, page(1, 8193, PAGE));
        resolver.insert(uri, page(1, 8194, PAGE));

        Cursor cursor = rows();
        assertEquals(1, cursor.getCount());
        assertTrue(cursor.moveToFirst());
        assertEquals(8194, cursor.getInt(4));
        assertEquals(caller, cursor.getString(5));
        cursor.close();

        assertEquals(1, resolver.delete(uri, null, null));
        assertEquals(0, rows().getCount());
    }

    /** A page with another version, an unknown type or no items is refused. */
    @Test
    public void refusesPagesThatAreNotWellFormed() {
        resolver.insert(uri, page(2, 8193, PAGE));
        resolver.insert(uri, page(1, 7, PAGE));
        resolver.insert(uri, page(1, 8193, "{\"items\":[]}"));
        assertEquals(0, resolver.update(uri, page(1, 8193, "not json"), null, null));
        assertEquals(0, rows().getCount());
    }

    /** A stored page whose content is not JSON is shown as the default page. */
    @Test
    public void showsTheDefaultPageForContentThatIsNotJson() {
        OpenAbilityBean bean = new OpenAbilityBean();
        bean.setType(4097);
        bean.setContent("not json");
        bean.setPackageName("some.other.app");
        FrameLayout pager = new FrameLayout(RuntimeEnvironment.getApplication());
        OpenAbilityPagerAdapter adapter = new OpenAbilityPagerAdapter(Collections.singletonList(bean), RuntimeEnvironment.getApplication());

        Object page = adapter.instantiateItem(pager, 0);

        assertEquals(1, pager.getChildCount());
        assertSame(page, pager.getChildAt(0));
    }

    /** A card scrolled out and back, reattached without a new bind, still opens and passes up/down. */
    @Test
    public void aCardReattachedWithoutABindStillAnswersItsKeys() {
        final AtomicInteger ups = new AtomicInteger();
        FilteringAdapter<Ability.Item> items = new FilteringAdapter<>();
        items.setItemTypeGetter(item -> 8195);
        OpenAbilityType2Sub3ViewHolderOwner owner = new OpenAbilityType2Sub3ViewHolderOwner(RuntimeEnvironment.getApplication(), items, "some.other.app");
        owner.setCallback(new OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback() {
            @Override
            public void onKeyDown() {
            }

            @Override
            public void onKeyUp() {
                ups.incrementAndGet();
            }
        });
        items.registerViewHolderOwner(8195, owner);
        items.setList(new Gson().fromJson(PAGE, Ability.class).getItems());
        AdapterHelper row = AdapterHelper.wrap(items);
        RecyclerViewHolder card = row.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), row.getItemViewType(0));
        row.onBindViewHolder(card, 0);
        row.onViewAttachedToWindow(card);

        // scrolled out into the view cache and back: RecyclerView reattaches it without a bind
        row.onViewDetachedFromWindow(card);
        row.onViewAttachedToWindow(card);

        View main = card.itemView.findViewById(R.id.iv_main);
        assertTrue(main.hasOnClickListeners());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(1, ups.get());
    }

    /** A wide tile and a card whose row left the window and came back, bound again, still pass up. */
    @Test
    public void tilesOfARowThatLeftTheWindowStillPassTheirKeys() {
        final AtomicInteger ups = new AtomicInteger();
        OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback callback = new OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback() {
            @Override
            public void onKeyDown() {
            }

            @Override
            public void onKeyUp() {
                ups.incrementAndGet();
            }
        };
        FilteringAdapter<Ability.Item> tiles = new FilteringAdapter<>();
        OpenAbilityType2Sub1ViewHolderOwner tileOwner = new OpenAbilityType2Sub1ViewHolderOwner(RuntimeEnvironment.getApplication(), tiles, "some.other.app");
        tileOwner.setCallback(callback);
        pressUpAfterTheRowLeftTheWindow(tiles, 8193, tileOwner);
        assertEquals(1, ups.get());

        FilteringAdapter<Ability.Item> cards = new FilteringAdapter<>();
        OpenAbilityType2Sub3ViewHolderOwner cardOwner = new OpenAbilityType2Sub3ViewHolderOwner(RuntimeEnvironment.getApplication(), cards, "some.other.app");
        cardOwner.setCallback(callback);
        pressUpAfterTheRowLeftTheWindow(cards, 8195, cardOwner);
        assertEquals(2, ups.get());
    }

    private void pressUpAfterTheRowLeftTheWindow(FilteringAdapter<Ability.Item> items, int type, RecyclerViewHolderOwner owner) {
        items.setItemTypeGetter(item -> type);
        items.registerViewHolderOwner(type, owner);
        items.setList(new Gson().fromJson(PAGE, Ability.class).getItems());
        AdapterHelper row = AdapterHelper.wrap(items);
        RecyclerViewHolder holder = row.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), row.getItemViewType(0));
        row.onBindViewHolder(holder, 0);
        row.onViewAttachedToWindow(holder);

        // the row's RecyclerView leaves the window and comes back; the holder is bound again
        owner.onParentViewDetachedFromWindow();
        row.onBindViewHolder(holder, 0);
        row.onViewAttachedToWindow(holder);

        holder.itemView.findViewById(R.id.iv_main).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
    }
}
