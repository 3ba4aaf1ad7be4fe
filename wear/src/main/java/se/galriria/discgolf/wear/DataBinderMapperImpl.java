/*
 * Maps this module's eleven bound layouts to their generated binding classes. A layout id is first
 * turned into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP, which getDataBinder
 * switches on. The view's root tag then picks the exact binding class, so view_progress resolves
 * to a not-round or a default binding depending on which resource variant was inflated.
 * getLayoutId runs the other way, from a tag string to a layout id, through the nested sKeys map.
 * Anything this mapper does not know yields 0 or null, and collectDependencies names the other
 * mappers used alongside it.
 */
package se.galriria.discgolf.wear;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.discgolf.wear.main.databinding.ActivityErrorBinding;
import app.discgolf.wear.main.databinding.ActivityGamePagerBinding;
import app.discgolf.wear.main.databinding.ActivitySelectGameBinding;
import app.discgolf.wear.main.databinding.ActivitySelectOrientationBinding;
import app.discgolf.wear.main.databinding.ItemGameBinding;
import app.discgolf.wear.main.databinding.ViewExitGameBinding;
import app.discgolf.wear.main.databinding.ViewGameResultsBinding;
import app.discgolf.wear.main.databinding.ViewHoleBinding;
import app.discgolf.wear.main.databinding.ViewLockGameBinding;
import app.discgolf.wear.main.databinding.ViewPlayerListBinding;
import app.discgolf.wear.main.databinding.ViewProgressBinding;
import app.discgolf.wear.main.databinding.ViewProgressNotRoundBinding;

import java.util.ArrayList;
import java.util.List;

import se.galriria.discgolf.wear.R;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYERROR = 1;

  private static final int LAYOUT_ACTIVITYGAMEPAGER = 2;

  private static final int LAYOUT_ACTIVITYSELECTGAME = 3;

  private static final int LAYOUT_ACTIVITYSELECTORIENTATION = 4;

  private static final int LAYOUT_ITEMGAME = 5;

  private static final int LAYOUT_VIEWEXITGAME = 6;

  private static final int LAYOUT_VIEWGAMERESULTS = 7;

  private static final int LAYOUT_VIEWHOLE = 8;

  private static final int LAYOUT_VIEWLOCKGAME = 9;

  private static final int LAYOUT_VIEWPLAYERLIST = 10;

  private static final int LAYOUT_VIEWPROGRESS = 11;

  /**
   * Its capacity of 11 matches the eleven local constants; each R.layout id appears once, so every
   * key holds exactly one local id.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // Runs once when the class loads, before any getDataBinder call can read the table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_error, LAYOUT_ACTIVITYERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_game_pager, LAYOUT_ACTIVITYGAMEPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_game, LAYOUT_ACTIVITYSELECTGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_orientation, LAYOUT_ACTIVITYSELECTORIENTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game, LAYOUT_ITEMGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_exit_game, LAYOUT_VIEWEXITGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_game_results, LAYOUT_VIEWGAMERESULTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_hole, LAYOUT_VIEWHOLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_lock_game, LAYOUT_VIEWLOCKGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_player_list, LAYOUT_VIEWPLAYERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_progress, LAYOUT_VIEWPROGRESS);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Both mappers are created fresh on each call; the second is this app's api module mapper,
    // whose table is empty.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new se.galriria.discgolf.wear.api.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layout id gives 0, which skips the whole block and falls through to the null
    // return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout with no root tag is an error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYERROR: {
          // Each case accepts only the exact tag string that sKeys lists for that layout; any
          // other non-null tag throws instead of returning null.
          if ("layout/activity_error_0".equals(tag)) {
            return new ActivityErrorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGAMEPAGER: {
          if ("layout/activity_game_pager_0".equals(tag)) {
            return new ActivityGamePagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_game_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTGAME: {
          if ("layout/activity_select_game_0".equals(tag)) {
            return new ActivitySelectGameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_game is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTORIENTATION: {
          if ("layout/activity_select_orientation_0".equals(tag)) {
            return new ActivitySelectOrientationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_orientation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAME: {
          if ("layout/item_game_0".equals(tag)) {
            return new ItemGameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_game is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEXITGAME: {
          if ("layout/view_exit_game_0".equals(tag)) {
            return new ViewExitGameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_exit_game is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGAMERESULTS: {
          if ("layout/view_game_results_0".equals(tag)) {
            return new ViewGameResultsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_game_results is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLE: {
          if ("layout/view_hole_0".equals(tag)) {
            return new ViewHoleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_hole is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLOCKGAME: {
          if ("layout/view_lock_game_0".equals(tag)) {
            return new ViewLockGameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_lock_game is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPLAYERLIST: {
          if ("layout/view_player_list_0".equals(tag)) {
            return new ViewPlayerListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_player_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPROGRESS: {
          // Both tag strings map to the same R.layout.view_progress in sKeys, so here the tag, not
          // the layout id, chooses between ViewProgressNotRoundBinding and ViewProgressBinding.
          if ("layout-notround/view_progress_0".equals(tag)) {
            return new ViewProgressNotRoundBinding(bindingComponent, view);
          }
          if ("layout/view_progress_0".equals(tag)) {
            return new ViewProgressBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_progress is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the table, because every case in the switch either
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and no layout here has a multi-view binding, so even
      // a known id returns null once the tag test passes.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gets 0 at once, the same value an unknown tag gets from the map below.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null check, so a missing key gives 0 rather than a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  // These layouts bind no variables.
  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 is the only id with a name; for example, 0 gives "_all" and 5 gives null.
    return localId == 0 ? "_all" : null;
  }

  /**
   * The root tag of each bound layout and the layout it names.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 12 entries for 11 layouts, because view_progress has two tags: "layout/" and
     * "layout-notround/".
     */
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/activity_error_0", R.layout.activity_error);
      sKeys.put("layout/activity_game_pager_0", R.layout.activity_game_pager);
      sKeys.put("layout/activity_select_game_0", R.layout.activity_select_game);
      sKeys.put("layout/activity_select_orientation_0", R.layout.activity_select_orientation);
      sKeys.put("layout/item_game_0", R.layout.item_game);
      sKeys.put("layout/view_exit_game_0", R.layout.view_exit_game);
      sKeys.put("layout/view_game_results_0", R.layout.view_game_results);
      sKeys.put("layout/view_hole_0", R.layout.view_hole);
      sKeys.put("layout/view_lock_game_0", R.layout.view_lock_game);
      sKeys.put("layout/view_player_list_0", R.layout.view_player_list);
      sKeys.put("layout/view_progress_0", R.layout.view_progress);
      sKeys.put("layout-notround/view_progress_0", R.layout.view_progress);
    }
  }
}
