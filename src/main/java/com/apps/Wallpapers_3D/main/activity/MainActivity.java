/*
 * Builds the main screen as a tab strip over one content frame. Each tab choice empties the frame
 * and rebuilds that tab's section from scratch, and the only state kept between visits is
 * favoriteAdapter, for onResume. Server lists are filled in webServices callbacks: each callback
 * adds to a list the adapter already holds and then notifies the adapter. The four ranked lists,
 * category results and search results page through Pager, which asks for page 1 first and then the
 * next page on each onLoadMore. Tapping a search result hands the loaded list and the position to
 * WallpaperDetailsActivity through the ExtendedDataHolder singleton.
 */
package com.apps.Wallpapers_3D.main.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.apps.Wallpapers_3D.R;
import com.apps.Wallpapers_3D.main.adapter.CategoriesAdapter;
import com.apps.Wallpapers_3D.main.adapter.FavoriteWallpapersAdapter;
import com.apps.Wallpapers_3D.main.adapter.SearchResultAdapter;
import com.apps.Wallpapers_3D.main.adapter.TagsAdapter;
import com.apps.Wallpapers_3D.main.adapter.WallpaperAdapter;
import com.apps.Wallpapers_3D.main.adapter.WallpaperOfflineAdapter;
import com.apps.Wallpapers_3D.model.BestWallpapers;
import com.apps.Wallpapers_3D.model.Category;
import com.apps.Wallpapers_3D.model.CategoryImages;
import com.apps.Wallpapers_3D.model.Tags;
import com.apps.Wallpapers_3D.model.Wallpaper;
import com.apps.Wallpapers_3D.utilities.APIConfig;
import com.apps.Wallpapers_3D.utilities.BaseActivity;
import com.apps.Wallpapers_3D.utilities.CallBackRequestListener;
import com.apps.Wallpapers_3D.utilities.ExtendedDataHolder;
import com.apps.Wallpapers_3D.utilities.OnItemClickListener;
import com.apps.Wallpapers_3D.utilities.OnLoadMoreListener;
import com.apps.Wallpapers_3D.utilities.RealmDatabase;
import com.apps.Wallpapers_3D.utilities.Tools;
import com.apps.Wallpapers_3D.utilities.WebServices;
import com.etsy.android.grid.StaggeredGridView;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start: one tab a section (the lists of wallpapers, categories, search, favourites, offline
 * wallpapers and contact), shown one at a time below the tabs.
 */
public class MainActivity extends BaseActivity {

    /**
     * The single container that every section's view is added to; showSection empties it before
     * each build.
     */
    FrameLayout content;
    WebServices webServices;
    /**
     * Supplies the favourites list that showFavorites reads.
     */
    RealmDatabase realmDatabase;
    /**
     * Set only while the favourites section is showing, so that onResume refreshes it; showSection
     * resets it to null for every other section.
     */
    FavoriteWallpapersAdapter favoriteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        content = findViewById(R.id.content);
        // Both helpers must exist before showSection(0) runs at the end of onCreate, because the
        // sections send requests and read favourites through them.
        webServices = new WebServices(this);
        realmDatabase = new RealmDatabase(this);

        TabLayout tabs = findViewById(R.id.tabs);
        // Adds one tab per entry of R.array.sections, in order. The tab position becomes the
        // section number given to showSection, so the array order must match its switch: 0 to 3
        // are the ranked lists, 8 is offline, and any later position is contact.
        for (String section : getResources().getStringArray(R.array.sections)) {
            tabs.addTab(tabs.newTab().setText(section));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showSection(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting rebuilds the section from page 1, which drops its scroll position
                // and any search text.
                showSection(tab.getPosition());
            }
        });
        // The listener was added after the tabs, so nothing has built a section yet; the first one
        // is built here.
        showSection(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Likes and unlikes made in the other screens since
        if (favoriteAdapter != null) {
            favoriteAdapter.notifyDataSetChanged();
        }
    }

    void showSection(int section) {
        // Each section adds its view to the emptied frame, except contactUs, which leaves the
        // frame blank and opens an outside page.
        content.removeAllViews();
        favoriteAdapter = null;
        // Sections 0 to 3 differ only in the URL built for each page. They pass type 0 to
        // WallpaperAdapter, while best passes 1 and category results pass 2.
        switch (section) {
            case 0:
                showWallpapers(new PageUrl() {
                    public String get(int page) {
                        return APIConfig.getLatestWallpaper(page);
                    }
                }, 0);
                break;
            case 1:
                showWallpapers(new PageUrl() {
                    public String get(int page) {
                        return APIConfig.getMostViewed(page);
                    }
                }, 0);
                break;
            case 2:
                showWallpapers(new PageUrl() {
                    public String get(int page) {
                        return APIConfig.getMostRated(page);
                    }
                }, 0);
                break;
            case 3:
                showWallpapers(new PageUrl() {
                    public String get(int page) {
                        return APIConfig.getMostDownload(page);
                    }
                }, 0);
                break;
            case 4:
                showBest();
                break;
            case 5:
                showCategories();
                break;
            case 6:
                showSearch();
                break;
            case 7:
                showFavorites();
                break;
            case 8:
                showOffline();
                break;
            default:
                contactUs();
        }
    }

    /**
     * A staggered grid of wallpapers, paged as it is scrolled; type as WallpaperAdapter takes it.
     */
    void showWallpapers(PageUrl pageUrl, int type) {
        // Pager and the adapter share pager.items, so whatever Pager appends shows after its
        // notify. Setting gridAdapter makes Pager notify this BaseAdapter rather than a
        // RecyclerView adapter.
        Pager pager = new Pager(pageUrl);
        WallpaperAdapter adapter = new WallpaperAdapter(this, pager.items, type);
        pager.gridAdapter = adapter;
        adapter.setOnLoadMoreListener(pager);
        adapter.setGridView(showGrid(adapter));
        // Page 1 is requested only after the grid is attached, so the first notify has a view to
        // update.
        pager.onLoadMore();
    }

    StaggeredGridView showGrid(BaseAdapter adapter) {
        // Inflated with content as parent so it gets the right layout params, but not attached
        // until addView below.
        StaggeredGridView grid = (StaggeredGridView) getLayoutInflater().inflate(R.layout.section_grid, content, false);
        grid.setAdapter(adapter);
        content.addView(grid);
        return grid;
    }

    RecyclerView showList(RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter adapter) {
        // The adapter may be null, as in showCategories, and be set on the returned list later.
        RecyclerView list = (RecyclerView) getLayoutInflater().inflate(R.layout.section_list, content, false);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        content.addView(list);
        return list;
    }

    void showBest() {
        final List<Wallpaper> items = new ArrayList<>();
        // Best wallpapers come in one response with no paging: items is filled once and the
        // adapter notified once.
        final WallpaperAdapter adapter = new WallpaperAdapter(this, items, 1);
        showGrid(adapter);
        webServices.getRequest(APIConfig.GET_BEST_WALLPAPER, new CallBackRequestListener() {
            @Override
            public void onResponse(String jsonResponse) {
                BestWallpapers best = Tools.getObject(jsonResponse, BestWallpapers.class);
                // A response that doesn't parse, or has no list, leaves the grid empty without a
                // message.
                if (best != null && best.getBestWallpaper() != null) {
                    items.addAll(best.getBestWallpaper());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    void showCategories() {
        // The list is shown at once with no adapter; the adapter is attached in the callback once
        // the categories are known.
        final RecyclerView list = showList(new LinearLayoutManager(this), null);
        webServices.getRequest(APIConfig.CAT_LIST, new CallBackRequestListener() {
            @Override
            public void onResponse(String jsonResponse) {
                // The categories are read from the "HD_WALLPAPER" key of the response object.
                // Arrays.asList gives a fixed-size list backed by the parsed array.
                final List<Category> categories = Arrays.asList(Tools.getGson().fromJson(
                        JsonParser.parseString(jsonResponse).getAsJsonObject().get("HD_WALLPAPER"), Category[].class));
                CategoriesAdapter adapter = new CategoriesAdapter(MainActivity.this, categories);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Opening a category replaces the list in the same frame with a paged grid
                        // of its wallpapers (type 2). Reselecting the tab brings the category list
                        // back.
                        final String cid = categories.get(position).getCid();
                        content.removeAllViews();
                        showWallpapers(new PageUrl() {
                            public String get(int page) {
                                return APIConfig.getCategoryDetails(cid, page);
                            }
                        }, 2);
                    }
                });
                list.setAdapter(adapter);
            }
        });
    }

    void showSearch() {
        View view = getLayoutInflater().inflate(R.layout.section_search, content, false);
        content.addView(view);
        final EditText field = view.findViewById(R.id.search_field);
        final RecyclerView results = view.findViewById(R.id.search_results);
        final RecyclerView tagsView = view.findViewById(R.id.search_tags);
        // The button searches for the trimmed field text; for example, "  cars " searches for
        // "cars".
        view.findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(field.getText().toString().trim(), results);
            }
        });
        webServices.getRequest(APIConfig.MOST_SEARCHED_TAGS, new CallBackRequestListener() {
            @Override
            public void onResponse(String jsonResponse) {
                Tags tags = Tools.getObject(jsonResponse, Tags.class);
                // If the tags don't parse, the tag row stays empty, and searching by typing still
                // works.
                if (tags == null || tags.getTag() == null || tags.getTag().getTags() == null) {
                    return;
                }
                final List<String> list = tags.getTag().getTags();
                TagsAdapter adapter = new TagsAdapter(MainActivity.this, list);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Filling the field as well means a later button press repeats the same
                        // search.
                        field.setText(list.get(position));
                        search(list.get(position), results);
                    }
                });
                tagsView.setAdapter(adapter);
            }
        });
    }

    /**
     * Each search builds a new Pager and a new adapter, so results from an earlier search are
     * replaced rather than appended to.
     */
    void search(final String tag, RecyclerView results) {
        // Checked after trimming, so a field holding only spaces also gets the toast and sends no
        // request.
        if (tag.isEmpty()) {
            Tools.ToastMessage(this, getString(R.string.enter_tag));
            return;
        }
        final Pager pager = new Pager(new PageUrl() {
            public String get(int page) {
                // Uri.encode escapes the tag for the URL; for example, "red car" becomes
                // "red%20car".
                return APIConfig.getSearchResult(Uri.encode(tag), page);
            }
        });
        SearchResultAdapter adapter = new SearchResultAdapter(this, pager.items);
        pager.listAdapter = adapter;
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes pager.items as it stands at the tap, so the details page gets only the
                // pages loaded so far.
                openDetails(pager.items, position);
            }
        });
        // The same RecyclerView serves every search, so its scroll listeners are cleared before
        // this search's adapter is attached and given the view.
        results.clearOnScrollListeners();
        results.setAdapter(adapter);
        adapter.setmRecyclerView(results);
        adapter.setOnLoadMoreListener(pager);
        pager.onLoadMore();
    }

    void openDetails(List<Wallpaper> wallpapers, int position) {
        ExtendedDataHolder extras = ExtendedDataHolder.getInstance();
        // The whole list goes as JSON together with the tapped position, so the details page can
        // move between neighbours. The holder must be filled before startActivity.
        extras.putExtra(WallpaperDetailsActivity.ARRAY_LIST, Tools.getGson().toJson(wallpapers));
        extras.putExtra(WallpaperDetailsActivity.POSITION, position);
        startActivity(new Intent(this, WallpaperDetailsActivity.class));
    }

    void showFavorites() {
        // The adapter gets the favourites held by realmDatabase at this moment; onResume notifies
        // it later.
        favoriteAdapter = new FavoriteWallpapersAdapter(this, realmDatabase.getFavoriteList());
        favoriteAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Without ARRAY_LIST the details page through the favourites
                ExtendedDataHolder extras = ExtendedDataHolder.getInstance();
                extras.removeExtra(WallpaperDetailsActivity.ARRAY_LIST);
                extras.putExtra(WallpaperDetailsActivity.POSITION, position);
                startActivity(new Intent(MainActivity.this, WallpaperDetailsActivity.class));
            }
        });
        // Shows the favourites in two vertical columns.
        showList(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL), favoriteAdapter);
    }

    void showOffline() {
        List<Bitmap> bitmaps = new ArrayList<>();
        // Asset ids start at 1 and count up until one fails to open, so the files must be numbered
        // without gaps. For example, offline_1.png, offline_2.png and offline_4.png give two
        // images, because opening id 3 ends the loop.
        for (int id = 1; ; id++) {
            // The try-with-resources block closes each stream once its image is decoded.
            try (InputStream in = getAssets().open(OfflineImageActivity.assetName(id))) {
                bitmaps.add(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                // An IOException, such as a missing asset, is the loop's only exit.
                break;
            }
        }
        // Grid position i holds the image of asset id i + 1, following the loading order.
        showGrid(new WallpaperOfflineAdapter(this, bitmaps));
    }

    void contactUs() {
        // Nothing is added to the frame for this section; the response only supplies the address
        // to open.
        webServices.getRequest(APIConfig.CONTACT_US, new CallBackRequestListener() {
            @Override
            public void onResponse(String jsonResponse) {
                try {
                    // Reads HD_WALLPAPER[0].url from the response; any missing step throws a
                    // RuntimeException, which is caught below.
                    String url = JsonParser.parseString(jsonResponse).getAsJsonObject().getAsJsonArray("HD_WALLPAPER")
                            .get(0).getAsJsonObject().get("url").getAsString();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (RuntimeException e) {
                    // no app to open it, or an answer without an address
                    e.printStackTrace();
                    Tools.customToastMessageErrorResponse(MainActivity.this);
                }
            }
        });
    }

    /**
     * Gives the URL of one list for a 1-based page number.
     */
    interface PageUrl {
        String get(int page);
    }

    /**
     * Loads the pages of one list in turn: a page is asked for only when none is loading, and
     * none after an empty page.
     */
    class Pager implements OnLoadMoreListener {
        /**
         * Shared with the adapter, which shows this same list; it is only appended to, never
         * cleared.
         */
        final List<Wallpaper> items = new ArrayList<>();
        final PageUrl pageUrl;
        /**
         * The creator sets exactly one of gridAdapter and listAdapter before the first page
         * arrives; the one that stays null decides which adapter gets notified.
         */
        BaseAdapter gridAdapter;
        RecyclerView.Adapter listAdapter;
        /**
         * Counts the pages loaded so far, so the next request is for page + 1; after two loaded
         * pages it is 2 and page 3 is asked for.
         */
        int page = 0;
        boolean loading = false, lastPage = false;

        Pager(PageUrl pageUrl) {
            this.pageUrl = pageUrl;
        }

        @Override
        public void onLoadMore() {
            // Scrolling can call this many times in a row; the flags turn the extra calls into
            // no-ops, so pages arrive in order and none twice.
            if (loading || lastPage) {
                return;
            }
            loading = true;
            webServices.getRequest(pageUrl.get(page + 1), new CallBackRequestListener() {
                @Override
                public void onResponse(String jsonResponse) {
                    loading = false;
                    CategoryImages result = Tools.getObject(jsonResponse, CategoryImages.class);
                    // A page that doesn't parse or has no items ends the list: no later onLoadMore
                    // sends a request.
                    if (result == null || result.getCategoryImage() == null || result.getCategoryImage().isEmpty()) {
                        lastPage = true;
                        // Only an empty first page means there are no results at all, so the toast
                        // shows only then.
                        if (page == 0) {
                            Tools.ToastMessage(MainActivity.this, getString(R.string.no_results));
                        }
                        return;
                    }
                    // The counter advances only for a page that has items.
                    page++;
                    items.addAll(result.getCategoryImage());
                    if (gridAdapter != null) {
                        gridAdapter.notifyDataSetChanged();
                    } else {
                        listAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
