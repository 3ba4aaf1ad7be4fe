/*
 * Turns an inflated, tagged root view and its layout id into the generated binding class for this
 * module's layouts, and translates tags and BR ids back into ids and names. getDataBinder first
 * turns the resource id into a local number through layoutIds, then the switch compares the root's
 * tag with that layout's expected string before building the binding. getLayoutId runs the other
 * way, from tag to resource id, through InnerLayoutIdLookup, and convertBrIdToString reads
 * InnerBrLookup. All three tables are filled in static initialisers when their class is first
 * used; the methods here only read them.
 */
package se.galriria.discgolf;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.discgolf.ui.databinding.ActivityMainBinding;
import app.discgolf.ui.databinding.DiagramViewBinding;
import app.discgolf.ui.databinding.DialogCourseBinding;
import app.discgolf.ui.databinding.DialogCustomMessageBinding;
import app.discgolf.ui.databinding.DialogDeletePlayerBinding;
import app.discgolf.ui.databinding.DialogFilterCoursesBinding;
import app.discgolf.ui.databinding.DialogFilterGamesBinding;
import app.discgolf.ui.databinding.DialogFilterPlayersBinding;
import app.discgolf.ui.databinding.DialogGameBinding;
import app.discgolf.ui.databinding.DialogGameTypeBinding;
import app.discgolf.ui.databinding.DialogGameTypeRulesBinding;
import app.discgolf.ui.databinding.DialogLayoutLockedFeaturesBinding;
import app.discgolf.ui.databinding.DialogLayoutPlayerScoreBinding;
import app.discgolf.ui.databinding.DialogLayoutRestartGamePlayerOrderBinding;
import app.discgolf.ui.databinding.DialogLayoutSetMapTypeBinding;
import app.discgolf.ui.databinding.DialogLayoutShareGameBinding;
import app.discgolf.ui.databinding.DialogLoadingBinding;
import app.discgolf.ui.databinding.DialogMapOptionsBinding;
import app.discgolf.ui.databinding.DialogPlayerBinding;
import app.discgolf.ui.databinding.DialogPlayerScorecardBinding;
import app.discgolf.ui.databinding.DialogScorecardOptionsBinding;
import app.discgolf.ui.databinding.DialogSelectCountryBinding;
import app.discgolf.ui.databinding.DialogShareAppBinding;
import app.discgolf.ui.databinding.DialogSortCoursesBinding;
import app.discgolf.ui.databinding.DialogSortGamesBinding;
import app.discgolf.ui.databinding.DialogSortPlayersBinding;
import app.discgolf.ui.databinding.DialogUpdateCourseBinding;
import app.discgolf.ui.databinding.DividerRowBinding;
import app.discgolf.ui.databinding.FragmentBackupsBinding;
import app.discgolf.ui.databinding.FragmentClosestCourseBinding;
import app.discgolf.ui.databinding.FragmentCompareCoursesBinding;
import app.discgolf.ui.databinding.FragmentCourseStatsBinding;
import app.discgolf.ui.databinding.FragmentCourseStatsBottomsheetBinding;
import app.discgolf.ui.databinding.FragmentCourseStatsDetailsBinding;
import app.discgolf.ui.databinding.FragmentCourseStatsHoleParDistributionStatsBinding;
import app.discgolf.ui.databinding.FragmentCourseStatsParDistributionStatsBinding;
import app.discgolf.ui.databinding.FragmentCreateGameBinding;
import app.discgolf.ui.databinding.FragmentEditCourseBinding;
import app.discgolf.ui.databinding.FragmentEditPlayerBinding;
import app.discgolf.ui.databinding.FragmentFavouriteCourseBinding;
import app.discgolf.ui.databinding.FragmentGameResultsBinding;
import app.discgolf.ui.databinding.FragmentGameResultsDetailsBinding;
import app.discgolf.ui.databinding.FragmentGameResultsPlayerSummaryBinding;
import app.discgolf.ui.databinding.FragmentGameResultsWinnerGroupBinding;
import app.discgolf.ui.databinding.FragmentGameResultsWinnersBinding;
import app.discgolf.ui.databinding.FragmentGamesBinding;
import app.discgolf.ui.databinding.FragmentHomeBinding;
import app.discgolf.ui.databinding.FragmentLastGameBinding;
import app.discgolf.ui.databinding.FragmentLayoutSplashBinding;
import app.discgolf.ui.databinding.FragmentListEmptyBinding;
import app.discgolf.ui.databinding.FragmentListLoadingBinding;
import app.discgolf.ui.databinding.FragmentLoginBinding;
import app.discgolf.ui.databinding.FragmentMainBinding;
import app.discgolf.ui.databinding.FragmentMapBinding;
import app.discgolf.ui.databinding.FragmentMenuBinding;
import app.discgolf.ui.databinding.FragmentOnboardingBinding;
import app.discgolf.ui.databinding.FragmentPlayerStatsBinding;
import app.discgolf.ui.databinding.FragmentPlayerStatsBottomsheetBinding;
import app.discgolf.ui.databinding.FragmentPlayerStatsCourseBinding;
import app.discgolf.ui.databinding.FragmentPlayerStatsDetailsBinding;
import app.discgolf.ui.databinding.FragmentPlayerStatsHoleStatsBinding;
import app.discgolf.ui.databinding.FragmentPlayerStatsThrowingDistancesBinding;
import app.discgolf.ui.databinding.FragmentPlayersBinding;
import app.discgolf.ui.databinding.FragmentRateAppBinding;
import app.discgolf.ui.databinding.FragmentRestartGameBinding;
import app.discgolf.ui.databinding.FragmentScorecardBinding;
import app.discgolf.ui.databinding.FragmentScorecardHoleMapBinding;
import app.discgolf.ui.databinding.FragmentScorecardLandBinding;
import app.discgolf.ui.databinding.FragmentScorecardLandscapeBinding;
import app.discgolf.ui.databinding.FragmentScorecardPortraitBinding;
import app.discgolf.ui.databinding.FragmentSelectCourseBinding;
import app.discgolf.ui.databinding.FragmentSettingsBinding;
import app.discgolf.ui.databinding.FragmentStartGameBinding;
import app.discgolf.ui.databinding.FragmentSubscriptionBinding;
import app.discgolf.ui.databinding.FragmentUpdateAppBinding;
import app.discgolf.ui.databinding.ListItemCourseBinding;
import app.discgolf.ui.databinding.ListItemCourseHolesBinding;
import app.discgolf.ui.databinding.ListItemGameBinding;
import app.discgolf.ui.databinding.ListItemLocalCoursesTitleBinding;
import app.discgolf.ui.databinding.ListItemPlayerBinding;
import app.discgolf.ui.databinding.ListItemScorecardPlayerBinding;
import app.discgolf.ui.databinding.ListItemSelectableGameBinding;
import app.discgolf.ui.databinding.ListItemSelectablePlayerBinding;
import app.discgolf.ui.databinding.ListItemServerCoursesTitleBinding;
import app.discgolf.ui.databinding.ListItemServerGroupBinding;
import app.discgolf.ui.databinding.ScorecardLandscapeHoleHeaderItemBinding;
import app.discgolf.ui.databinding.ScorecardLandscapePlayerRowItemBinding;
import app.discgolf.ui.databinding.ScorecardLandscapeScoreItemBinding;
import app.discgolf.ui.databinding.ViewGamesListBinding;
import app.discgolf.ui.databinding.ViewHoleDiffBinding;
import app.discgolf.ui.databinding.ViewOnboardingItemBinding;
import app.discgolf.ui.databinding.ViewPlayerThumbBinding;
import app.discgolf.ui.databinding.ViewPlayerThumbSmallBinding;
import app.discgolf.ui.databinding.ViewRawResultPlayerBinding;
import app.discgolf.ui.databinding.ViewRawResultPlayerParBinding;
import app.discgolf.ui.databinding.ViewRawResultsBinding;
import app.discgolf.ui.databinding.ViewRestartGameBinding;
import app.discgolf.ui.databinding.ViewScorecardHoleStatsBinding;
import app.discgolf.ui.databinding.ViewScorecardNavigationBinding;
import app.discgolf.ui.databinding.ViewScorecardToolbarBinding;
import app.discgolf.ui.databinding.ViewSettingsBinding;
import app.discgolf.ui.databinding.ViewTextDiffBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import se.galriria.discgolf.lite.R;

/**
 * Binding lookup for this module's layouts. Each layout is kept in step across three places: a
 * layoutIds entry with local number N, a switch case N in getDataBinder that checks its tag, and
 * an InnerLayoutIdLookup key for every tag that case accepts. Adding or removing a layout means
 * changing all three.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The capacity 101 matches the number of entries put below, one per layout. The values are
     * dense from 1 to 101 in layout-name order, so each value lines up with the switch case of the
     * same number.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(101);

    static {
        // Numbering starts at 1 because 0 is the "absent" result of SparseIntArray.get. If
        // activity_main were given 0, it would be treated like an unknown layout and getDataBinder
        // would return null for it.
        layoutIds.put(R.layout.activity_main, 1);
        // Only the pairing is read at run time: whatever order the puts run in, 2 must select the
        // case that builds DiagramViewBinding. If it pointed at another case, that case's tag
        // check would reject a diagram_view root and throw.
        layoutIds.put(R.layout.diagram_view, 2);
        // The dialog_ layouts take 3 to 27 in a row. For R.layout.dialog_course the lookup yields
        // 3, and a root tagged "layout/dialog_course_0" becomes a DialogCourseBinding.
        layoutIds.put(R.layout.dialog_course, 3);
        layoutIds.put(R.layout.dialog_custom_message, 4);
        layoutIds.put(R.layout.dialog_delete_player, 5);
        layoutIds.put(R.layout.dialog_filter_courses, 6);
        layoutIds.put(R.layout.dialog_filter_games, 7);
        layoutIds.put(R.layout.dialog_filter_players, 8);
        // dialog_game (9), dialog_game_type (10) and dialog_game_type_rules (11) are distinct keys
        // with distinct numbers; the shared name prefix has no effect, because the lookup compares
        // resource ids, not names.
        layoutIds.put(R.layout.dialog_game, 9);
        layoutIds.put(R.layout.dialog_game_type, 10);
        layoutIds.put(R.layout.dialog_game_type_rules, 11);
        layoutIds.put(R.layout.dialog_layout_locked_features, 12);
        layoutIds.put(R.layout.dialog_layout_player_score, 13);
        layoutIds.put(R.layout.dialog_layout_restart_game_player_order, 14);
        layoutIds.put(R.layout.dialog_layout_set_map_type, 15);
        layoutIds.put(R.layout.dialog_layout_share_game, 16);
        // 17 sends dialog_loading, the layout whose DialogLoadingBinding LoadingDialogs inflates
        // for its waiting dialog, to its own case.
        layoutIds.put(R.layout.dialog_loading, 17);
        layoutIds.put(R.layout.dialog_map_options, 18);
        layoutIds.put(R.layout.dialog_player, 19);
        layoutIds.put(R.layout.dialog_player_scorecard, 20);
        layoutIds.put(R.layout.dialog_scorecard_options, 21);
        layoutIds.put(R.layout.dialog_select_country, 22);
        layoutIds.put(R.layout.dialog_share_app, 23);
        layoutIds.put(R.layout.dialog_sort_courses, 24);
        layoutIds.put(R.layout.dialog_sort_games, 25);
        layoutIds.put(R.layout.dialog_sort_players, 26);
        layoutIds.put(R.layout.dialog_update_course, 27);
        // divider_row sits between the dialog_ and fragment_ groups, and the count carries on
        // through it, so no number from 1 to 101 is skipped or used twice.
        layoutIds.put(R.layout.divider_row, 28);
        // The fragment_ layouts run from 29 here to 74 for fragment_update_app.
        layoutIds.put(R.layout.fragment_backups, 29);
        layoutIds.put(R.layout.fragment_closest_course, 30);
        layoutIds.put(R.layout.fragment_compare_courses, 31);
        layoutIds.put(R.layout.fragment_course_stats, 32);
        layoutIds.put(R.layout.fragment_course_stats_bottomsheet, 33);
        layoutIds.put(R.layout.fragment_course_stats_details, 34);
        layoutIds.put(R.layout.fragment_course_stats_hole_par_distribution_stats, 35);
        layoutIds.put(R.layout.fragment_course_stats_par_distribution_stats, 36);
        layoutIds.put(R.layout.fragment_create_game, 37);
        layoutIds.put(R.layout.fragment_edit_course, 38);
        layoutIds.put(R.layout.fragment_edit_player, 39);
        layoutIds.put(R.layout.fragment_favourite_course, 40);
        layoutIds.put(R.layout.fragment_game_results, 41);
        layoutIds.put(R.layout.fragment_game_results_details, 42);
        layoutIds.put(R.layout.fragment_game_results_player_summary, 43);
        layoutIds.put(R.layout.fragment_game_results_winner_group, 44);
        layoutIds.put(R.layout.fragment_game_results_winners, 45);
        // fragment_games (46) and view_games_list (88) are different resources with different
        // numbers; nothing here relates layouts by similar names.
        layoutIds.put(R.layout.fragment_games, 46);
        layoutIds.put(R.layout.fragment_home, 47);
        layoutIds.put(R.layout.fragment_last_game, 48);
        layoutIds.put(R.layout.fragment_layout_splash, 49);
        layoutIds.put(R.layout.fragment_list_empty, 50);
        layoutIds.put(R.layout.fragment_list_loading, 51);
        layoutIds.put(R.layout.fragment_login, 52);
        layoutIds.put(R.layout.fragment_main, 53);
        layoutIds.put(R.layout.fragment_map, 54);
        layoutIds.put(R.layout.fragment_menu, 55);
        layoutIds.put(R.layout.fragment_onboarding, 56);
        layoutIds.put(R.layout.fragment_player_stats, 57);
        layoutIds.put(R.layout.fragment_player_stats_bottomsheet, 58);
        layoutIds.put(R.layout.fragment_player_stats_course, 59);
        layoutIds.put(R.layout.fragment_player_stats_details, 60);
        layoutIds.put(R.layout.fragment_player_stats_hole_stats, 61);
        layoutIds.put(R.layout.fragment_player_stats_throwing_distances, 62);
        layoutIds.put(R.layout.fragment_players, 63);
        layoutIds.put(R.layout.fragment_rate_app, 64);
        layoutIds.put(R.layout.fragment_restart_game, 65);
        // One entry serves both resource folders of fragment_scorecard. Roots from either folder
        // arrive with this same id and reach case 66.
        layoutIds.put(R.layout.fragment_scorecard, 66);
        layoutIds.put(R.layout.fragment_scorecard_hole_map, 67);
        // fragment_scorecard_land and fragment_scorecard_portrait have their own ids and the
        // numbers 68 and 69, independent of the 66 used by fragment_scorecard.
        layoutIds.put(R.layout.fragment_scorecard_land, 68);
        layoutIds.put(R.layout.fragment_scorecard_portrait, 69);
        layoutIds.put(R.layout.fragment_select_course, 70);
        layoutIds.put(R.layout.fragment_settings, 71);
        layoutIds.put(R.layout.fragment_start_game, 72);
        layoutIds.put(R.layout.fragment_subscription, 73);
        layoutIds.put(R.layout.fragment_update_app, 74);
        // The list_item_ layouts take 75 to 84.
        layoutIds.put(R.layout.list_item_course, 75);
        layoutIds.put(R.layout.list_item_course_holes, 76);
        layoutIds.put(R.layout.list_item_game, 77);
        layoutIds.put(R.layout.list_item_local_courses_title, 78);
        layoutIds.put(R.layout.list_item_player, 79);
        layoutIds.put(R.layout.list_item_scorecard_player, 80);
        layoutIds.put(R.layout.list_item_selectable_game, 81);
        layoutIds.put(R.layout.list_item_selectable_player, 82);
        layoutIds.put(R.layout.list_item_server_courses_title, 83);
        layoutIds.put(R.layout.list_item_server_group, 84);
        // The three scorecard_landscape_layout_part_ layouts take 85 to 87. Their binding classes
        // drop the words "layout_part", e.g. ScorecardLandscapeScoreItemBinding for 87.
        layoutIds.put(R.layout.scorecard_landscape_layout_part_hole_header_item, 85);
        layoutIds.put(R.layout.scorecard_landscape_layout_part_player_row_item, 86);
        layoutIds.put(R.layout.scorecard_landscape_layout_part_score_item, 87);
        // The view_ layouts take 88 to 101, so view_text_diff closes the numbering at the table's
        // capacity.
        layoutIds.put(R.layout.view_games_list, 88);
        layoutIds.put(R.layout.view_hole_diff, 89);
        layoutIds.put(R.layout.view_onboarding_item, 90);
        layoutIds.put(R.layout.view_player_thumb, 91);
        layoutIds.put(R.layout.view_player_thumb_small, 92);
        layoutIds.put(R.layout.view_raw_result_player, 93);
        layoutIds.put(R.layout.view_raw_result_player_par, 94);
        layoutIds.put(R.layout.view_raw_results, 95);
        // view_restart_game (96), fragment_restart_game (65) and
        // dialog_layout_restart_game_player_order (14) are three layouts with three numbers and
        // three binding classes.
        layoutIds.put(R.layout.view_restart_game, 96);
        layoutIds.put(R.layout.view_scorecard_hole_stats, 97);
        layoutIds.put(R.layout.view_scorecard_navigation, 98);
        layoutIds.put(R.layout.view_scorecard_toolbar, 99);
        layoutIds.put(R.layout.view_settings, 100);
        // 101 is the highest local number and must equal the last switch case. A new layout would
        // take 102 and needs its own case and lookup key.
        layoutIds.put(R.layout.view_text_diff, 101);
    }

    /**
     * A fresh list holding fresh mapper instances is built on every call, so two callers never
     * share a list or a mapper object through this method.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity 17 matches the number of mappers added below. Each of these mappers handles
        // only its own module's layouts, so none of their layouts appear in layoutIds.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(17);
        // The base adapters mapper comes from the androidx data binding library itself; the
        // entries after it come from the app's own packages.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // The ads module's mapper recognises only R.layout.ads_fragment: for every other layout id
        // it returns null and for every other tag 0.
        result.add(new se.galriria.ads.DataBinderMapperImpl());
        result.add(new se.galriria.discgolf.analytics.DataBinderMapperImpl());
        result.add(new se.galriria.discgolf.app_weather.DataBinderMapperImpl());
        result.add(new se.galriria.discgolf.billing.DataBinderMapperImpl());
        result.add(new se.galriria.discgolf.client.DataBinderMapperImpl());
        result.add(new se.galriria.discgolf.common.DataBinderMapperImpl());
        // The core module's mapper, which the ads mapper extends, is added here as its own
        // separate instance as well.
        result.add(new se.galriria.discgolf.core.DataBinderMapperImpl());
        result.add(new se.galriria.discgolf.db.DataBinderMapperImpl());
        result.add(new se.galriria.discgolf.discs.DataBinderMapperImpl());
        result.add(new se.galriria.discgolf.settings.DataBinderMapperImpl());
        result.add(new se.galriria.discgolf.sync.DataBinderMapperImpl());
        result.add(new se.galriria.qr.DataBinderMapperImpl());
        result.add(new se.galriria.shakeDetector.DataBinderMapperImpl());
        result.add(new se.galriria.utils.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for a single-root layout. It returns null for a layout id not owned here.
     * It throws RuntimeException when the root has no tag, and IllegalArgumentException when the
     * tag is not one of the strings expected for that layout. It never returns null for an owned
     * layout.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a key it does not hold. The local numbers run from 1 to
        // 101, so 0 always means the layout does not belong to this module. For example,
        // R.layout.view_text_diff gives 101, and a layout from any module in collectDependencies
        // gives 0.
        int localizedLayoutId = layoutIds.get(layoutId);
        // Tag checks happen only inside this branch. A layout id from another module returns null
        // even when the view has no tag, and only owned layouts can throw.
        if(localizedLayoutId > 0) {
            // The tag read here is the marker set on the inflated root of a data-bound layout. If
            // the root's tag is replaced with setTag before binding, it no longer equals the
            // expected string, and the matching case throws IllegalArgumentException.
            final Object tag = view.getTag();
            // A missing tag fails for every owned layout before the switch runs. The message is
            // the same in all cases and does not name the layout; the layout id passed in
            // identifies it.
            if(tag == null) {
                // RuntimeException is a supertype of IllegalArgumentException, so a caller that
                // catches only IllegalArgumentException for bad tags does not catch this
                // missing-tag case.
                throw new RuntimeException("view must have a tag");
            }
            // Each number from 1 to 101 in layoutIds has a case here, and every case either
            // returns or throws. Adding a layoutIds entry without a case would let control fall
            // out of the switch and return null for a layout this module owns.
            switch(localizedLayoutId) {
                // Example: getDataBinder(component, root, R.layout.activity_main) with a root
                // tagged "layout/activity_main_0" gets the local number 1, passes the null check
                // and lands here.
                case  1: {
                    // The string literal is the receiver of equals, so a tag of another type, such
                    // as an Integer, compares false and reaches the throw below. This string must
                    // match, character for character, the key for activity_main in
                    // InnerLayoutIdLookup.
                    if ("layout/activity_main_0".equals(tag)) {
                        // A new binding is built on each call and this method keeps no cache, so
                        // binding one root twice gives two binding objects.
                        return new ActivityMainBinding(component, view);
                    }
                    // The message includes the received tag, so a mismatch between the inflated
                    // root and the requested layout id shows in the stack trace. Example: a
                    // view_settings root passed with the activity_main id reports
                    // "layout/view_settings_0".
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                // Every later case except 66 has case 1's shape: one exact string test, one
                // constructor call, and one throw that names the layout.
                case  2: {
                    if ("layout/diagram_view_0".equals(tag)) {
                        return new DiagramViewBinding(component, view);
                    }
                    // The layout name in the message is fixed text and only the received tag
                    // varies; a root whose tag is an Integer, for example, reports that number.
                    throw new IllegalArgumentException("The tag for diagram_view is invalid. Received: " + tag);
                }
                // Example: a root tagged "layout/dialog_course_0" with R.layout.dialog_course gets
                // 3 from layoutIds, and this case returns a DialogCourseBinding built on that
                // root.
                case  3: {
                    if ("layout/dialog_course_0".equals(tag)) {
                        return new DialogCourseBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_course is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/dialog_custom_message_0".equals(tag)) {
                        return new DialogCustomMessageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_custom_message is invalid. Received: " + tag);
                }
                // dialog_delete_player shares the word "player" with dialog_player (19) and
                // dialog_player_scorecard (20), but the tags differ right after "layout/dialog_",
                // so none can pass another's test.
                case  5: {
                    if ("layout/dialog_delete_player_0".equals(tag)) {
                        return new DialogDeletePlayerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_delete_player is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/dialog_filter_courses_0".equals(tag)) {
                        return new DialogFilterCoursesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_filter_courses is invalid. Received: " + tag);
                }
                // The filter dialogs (6 to 8) and the sort dialogs (24 to 26) cover the same three
                // subjects, courses, games and players, yet each of the six has its own case and
                // binding class.
                case  7: {
                    if ("layout/dialog_filter_games_0".equals(tag)) {
                        return new DialogFilterGamesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_filter_games is invalid. Received: " + tag);
                }
                case  8: {
                    if ("layout/dialog_filter_players_0".equals(tag)) {
                        return new DialogFilterPlayersBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_filter_players is invalid. Received: " + tag);
                }
                // The comparison is exact, so a dialog_game_type root passed with the dialog_game
                // id carries "layout/dialog_game_type_0" and throws here, even though its tag
                // starts with this case's name.
                case  9: {
                    if ("layout/dialog_game_0".equals(tag)) {
                        return new DialogGameBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_game is invalid. Received: " + tag);
                }
                case  10: {
                    if ("layout/dialog_game_type_0".equals(tag)) {
                        return new DialogGameTypeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_game_type is invalid. Received: " + tag);
                }
                // dialog_game_type_rules needs its full suffix; the shorter
                // "layout/dialog_game_type_0" is rejected here and belongs to case 10.
                case  11: {
                    if ("layout/dialog_game_type_rules_0".equals(tag)) {
                        return new DialogGameTypeRulesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_game_type_rules is invalid. Received: " + tag);
                }
                // The layouts named with a "dialog_layout_" prefix (12 to 16) follow the same
                // rule: the whole layout name sits between "layout/" and "_0".
                case  12: {
                    if ("layout/dialog_layout_locked_features_0".equals(tag)) {
                        return new DialogLayoutLockedFeaturesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_layout_locked_features is invalid. Received: " + tag);
                }
                case  13: {
                    if ("layout/dialog_layout_player_score_0".equals(tag)) {
                        return new DialogLayoutPlayerScoreBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_layout_player_score is invalid. Received: " + tag);
                }
                case  14: {
                    if ("layout/dialog_layout_restart_game_player_order_0".equals(tag)) {
                        return new DialogLayoutRestartGamePlayerOrderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_layout_restart_game_player_order is invalid. Received: " + tag);
                }
                case  15: {
                    if ("layout/dialog_layout_set_map_type_0".equals(tag)) {
                        return new DialogLayoutSetMapTypeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_layout_set_map_type is invalid. Received: " + tag);
                }
                case  16: {
                    if ("layout/dialog_layout_share_game_0".equals(tag)) {
                        return new DialogLayoutShareGameBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_layout_share_game is invalid. Received: " + tag);
                }
                // Accepts the tag of dialog_loading roots and yields DialogLoadingBinding, the
                // class LoadingDialogs uses to set its message text.
                case  17: {
                    if ("layout/dialog_loading_0".equals(tag)) {
                        return new DialogLoadingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
                }
                case  18: {
                    if ("layout/dialog_map_options_0".equals(tag)) {
                        return new DialogMapOptionsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_map_options is invalid. Received: " + tag);
                }
                case  19: {
                    if ("layout/dialog_player_0".equals(tag)) {
                        return new DialogPlayerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_player is invalid. Received: " + tag);
                }
                case  20: {
                    if ("layout/dialog_player_scorecard_0".equals(tag)) {
                        return new DialogPlayerScorecardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_player_scorecard is invalid. Received: " + tag);
                }
                case  21: {
                    if ("layout/dialog_scorecard_options_0".equals(tag)) {
                        return new DialogScorecardOptionsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_scorecard_options is invalid. Received: " + tag);
                }
                case  22: {
                    if ("layout/dialog_select_country_0".equals(tag)) {
                        return new DialogSelectCountryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_select_country is invalid. Received: " + tag);
                }
                case  23: {
                    if ("layout/dialog_share_app_0".equals(tag)) {
                        return new DialogShareAppBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_share_app is invalid. Received: " + tag);
                }
                case  24: {
                    if ("layout/dialog_sort_courses_0".equals(tag)) {
                        return new DialogSortCoursesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_sort_courses is invalid. Received: " + tag);
                }
                case  25: {
                    if ("layout/dialog_sort_games_0".equals(tag)) {
                        return new DialogSortGamesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_sort_games is invalid. Received: " + tag);
                }
                case  26: {
                    if ("layout/dialog_sort_players_0".equals(tag)) {
                        return new DialogSortPlayersBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_sort_players is invalid. Received: " + tag);
                }
                case  27: {
                    if ("layout/dialog_update_course_0".equals(tag)) {
                        return new DialogUpdateCourseBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_update_course is invalid. Received: " + tag);
                }
                case  28: {
                    if ("layout/divider_row_0".equals(tag)) {
                        return new DividerRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for divider_row is invalid. Received: " + tag);
                }
                // The first fragment_ case. From here to 74, each case builds a binding class
                // whose name starts with Fragment.
                case  29: {
                    if ("layout/fragment_backups_0".equals(tag)) {
                        return new FragmentBackupsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_backups is invalid. Received: " + tag);
                }
                case  30: {
                    if ("layout/fragment_closest_course_0".equals(tag)) {
                        return new FragmentClosestCourseBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_closest_course is invalid. Received: " + tag);
                }
                case  31: {
                    if ("layout/fragment_compare_courses_0".equals(tag)) {
                        return new FragmentCompareCoursesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_compare_courses is invalid. Received: " + tag);
                }
                // fragment_course_stats is a prefix of the tags in cases 33 to 36, but only the
                // exact "layout/fragment_course_stats_0" is accepted here, so each of those roots
                // needs its own id.
                case  32: {
                    if ("layout/fragment_course_stats_0".equals(tag)) {
                        return new FragmentCourseStatsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_course_stats is invalid. Received: " + tag);
                }
                case  33: {
                    if ("layout/fragment_course_stats_bottomsheet_0".equals(tag)) {
                        return new FragmentCourseStatsBottomsheetBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_course_stats_bottomsheet is invalid. Received: " + tag);
                }
                case  34: {
                    if ("layout/fragment_course_stats_details_0".equals(tag)) {
                        return new FragmentCourseStatsDetailsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_course_stats_details is invalid. Received: " + tag);
                }
                // hole_par_distribution (35) and par_distribution (36) differ only by "hole_", and
                // each case's tag check rejects the other's root.
                case  35: {
                    if ("layout/fragment_course_stats_hole_par_distribution_stats_0".equals(tag)) {
                        return new FragmentCourseStatsHoleParDistributionStatsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_course_stats_hole_par_distribution_stats is invalid. Received: " + tag);
                }
                case  36: {
                    if ("layout/fragment_course_stats_par_distribution_stats_0".equals(tag)) {
                        return new FragmentCourseStatsParDistributionStatsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_course_stats_par_distribution_stats is invalid. Received: " + tag);
                }
                case  37: {
                    if ("layout/fragment_create_game_0".equals(tag)) {
                        return new FragmentCreateGameBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_create_game is invalid. Received: " + tag);
                }
                case  38: {
                    if ("layout/fragment_edit_course_0".equals(tag)) {
                        return new FragmentEditCourseBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_edit_course is invalid. Received: " + tag);
                }
                case  39: {
                    if ("layout/fragment_edit_player_0".equals(tag)) {
                        return new FragmentEditPlayerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_edit_player is invalid. Received: " + tag);
                }
                case  40: {
                    if ("layout/fragment_favourite_course_0".equals(tag)) {
                        return new FragmentFavouriteCourseBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_favourite_course is invalid. Received: " + tag);
                }
                // fragment_game_results (41) through fragment_game_results_winners (45) share a
                // prefix; the exact match keeps a winners root, for instance, from binding as
                // FragmentGameResultsBinding.
                case  41: {
                    if ("layout/fragment_game_results_0".equals(tag)) {
                        return new FragmentGameResultsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_game_results is invalid. Received: " + tag);
                }
                case  42: {
                    if ("layout/fragment_game_results_details_0".equals(tag)) {
                        return new FragmentGameResultsDetailsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_game_results_details is invalid. Received: " + tag);
                }
                case  43: {
                    if ("layout/fragment_game_results_player_summary_0".equals(tag)) {
                        return new FragmentGameResultsPlayerSummaryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_game_results_player_summary is invalid. Received: " + tag);
                }
                case  44: {
                    if ("layout/fragment_game_results_winner_group_0".equals(tag)) {
                        return new FragmentGameResultsWinnerGroupBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_game_results_winner_group is invalid. Received: " + tag);
                }
                case  45: {
                    if ("layout/fragment_game_results_winners_0".equals(tag)) {
                        return new FragmentGameResultsWinnersBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_game_results_winners is invalid. Received: " + tag);
                }
                case  46: {
                    if ("layout/fragment_games_0".equals(tag)) {
                        return new FragmentGamesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_games is invalid. Received: " + tag);
                }
                case  47: {
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new FragmentHomeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                case  48: {
                    if ("layout/fragment_last_game_0".equals(tag)) {
                        return new FragmentLastGameBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_last_game is invalid. Received: " + tag);
                }
                case  49: {
                    if ("layout/fragment_layout_splash_0".equals(tag)) {
                        return new FragmentLayoutSplashBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_layout_splash is invalid. Received: " + tag);
                }
                // fragment_list_empty and fragment_list_loading (51) are separate layouts. A
                // loading root passed with the empty id reports "layout/fragment_list_loading_0"
                // in the exception.
                case  50: {
                    if ("layout/fragment_list_empty_0".equals(tag)) {
                        return new FragmentListEmptyBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_list_empty is invalid. Received: " + tag);
                }
                case  51: {
                    if ("layout/fragment_list_loading_0".equals(tag)) {
                        return new FragmentListLoadingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_list_loading is invalid. Received: " + tag);
                }
                case  52: {
                    if ("layout/fragment_login_0".equals(tag)) {
                        return new FragmentLoginBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
                }
                // fragment_main and activity_main (case 1) both end in "main"; the exact tag keeps
                // a fragment_main root from binding as ActivityMainBinding.
                case  53: {
                    if ("layout/fragment_main_0".equals(tag)) {
                        return new FragmentMainBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
                }
                case  54: {
                    if ("layout/fragment_map_0".equals(tag)) {
                        return new FragmentMapBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
                }
                case  55: {
                    if ("layout/fragment_menu_0".equals(tag)) {
                        return new FragmentMenuBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
                }
                case  56: {
                    if ("layout/fragment_onboarding_0".equals(tag)) {
                        return new FragmentOnboardingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
                }
                // The player stats layouts take cases 57 to 62. As with course stats, the bare
                // fragment_player_stats tag does not match the longer names.
                case  57: {
                    if ("layout/fragment_player_stats_0".equals(tag)) {
                        return new FragmentPlayerStatsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_player_stats is invalid. Received: " + tag);
                }
                case  58: {
                    if ("layout/fragment_player_stats_bottomsheet_0".equals(tag)) {
                        return new FragmentPlayerStatsBottomsheetBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_player_stats_bottomsheet is invalid. Received: " + tag);
                }
                case  59: {
                    if ("layout/fragment_player_stats_course_0".equals(tag)) {
                        return new FragmentPlayerStatsCourseBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_player_stats_course is invalid. Received: " + tag);
                }
                case  60: {
                    if ("layout/fragment_player_stats_details_0".equals(tag)) {
                        return new FragmentPlayerStatsDetailsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_player_stats_details is invalid. Received: " + tag);
                }
                case  61: {
                    if ("layout/fragment_player_stats_hole_stats_0".equals(tag)) {
                        return new FragmentPlayerStatsHoleStatsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_player_stats_hole_stats is invalid. Received: " + tag);
                }
                case  62: {
                    if ("layout/fragment_player_stats_throwing_distances_0".equals(tag)) {
                        return new FragmentPlayerStatsThrowingDistancesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_player_stats_throwing_distances is invalid. Received: " + tag);
                }
                case  63: {
                    if ("layout/fragment_players_0".equals(tag)) {
                        return new FragmentPlayersBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_players is invalid. Received: " + tag);
                }
                case  64: {
                    if ("layout/fragment_rate_app_0".equals(tag)) {
                        return new FragmentRateAppBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_rate_app is invalid. Received: " + tag);
                }
                case  65: {
                    if ("layout/fragment_restart_game_0".equals(tag)) {
                        return new FragmentRestartGameBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_restart_game is invalid. Received: " + tag);
                }
                case  66: {
                    // The scorecard has a separate landscape variant of the layout.
                    if ("layout-land/fragment_scorecard_0".equals(tag)) {
                        // Checked before the default-folder tag, because both tags share
                        // R.layout.fragment_scorecard in InnerLayoutIdLookup. The layout id cannot
                        // tell the two apart, so only the tag string picks the landscape or the
                        // portrait binding class. The two strings never overlap, so their order
                        // does not change the result. A root inflated from the "layout-land"
                        // folder carries this tag, and without this check it would fall through to
                        // the throw below.
                        return new FragmentScorecardLandscapeBinding(component, view);
                    }
                    // The default-folder tag yields FragmentScorecardBinding. Which binding class
                    // comes back for this one layout id depends only on the resource folder the
                    // root was inflated from.
                    if ("layout/fragment_scorecard_0".equals(tag)) {
                        return new FragmentScorecardBinding(component, view);
                    }
                    // Reached when the tag names neither folder. Example: a root inflated from
                    // fragment_scorecard_land carries "layout/fragment_scorecard_land_0" and is
                    // rejected here if passed with the fragment_scorecard id.
                    throw new IllegalArgumentException("The tag for fragment_scorecard is invalid. Received: " + tag);
                }
                // fragment_scorecard_hole_map begins with the scorecard name but is a separate
                // resource: its tag fails both tests in case 66, so its root must come with
                // R.layout.fragment_scorecard_hole_map.
                case  67: {
                    if ("layout/fragment_scorecard_hole_map_0".equals(tag)) {
                        return new FragmentScorecardHoleMapBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_scorecard_hole_map is invalid. Received: " + tag);
                }
                // fragment_scorecard_land is a separate layout resource with its own R.layout id
                // and a plain "layout/" tag. It is not the "layout-land" variant handled in case
                // 66, so a root from one never satisfies the other's tag check.
                case  68: {
                    if ("layout/fragment_scorecard_land_0".equals(tag)) {
                        return new FragmentScorecardLandBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_scorecard_land is invalid. Received: " + tag);
                }
                // fragment_scorecard_portrait is its own layout, not the default-folder
                // fragment_scorecard of case 66; its tag "layout/fragment_scorecard_portrait_0"
                // fails both of case 66's tests.
                case  69: {
                    if ("layout/fragment_scorecard_portrait_0".equals(tag)) {
                        return new FragmentScorecardPortraitBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_scorecard_portrait is invalid. Received: " + tag);
                }
                case  70: {
                    if ("layout/fragment_select_course_0".equals(tag)) {
                        return new FragmentSelectCourseBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_select_course is invalid. Received: " + tag);
                }
                case  71: {
                    if ("layout/fragment_settings_0".equals(tag)) {
                        return new FragmentSettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
                }
                case  72: {
                    if ("layout/fragment_start_game_0".equals(tag)) {
                        return new FragmentStartGameBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_start_game is invalid. Received: " + tag);
                }
                case  73: {
                    if ("layout/fragment_subscription_0".equals(tag)) {
                        return new FragmentSubscriptionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_subscription is invalid. Received: " + tag);
                }
                case  74: {
                    if ("layout/fragment_update_app_0".equals(tag)) {
                        return new FragmentUpdateAppBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_update_app is invalid. Received: " + tag);
                }
                // The list_item_ cases 75 to 84 follow. list_item_course and
                // list_item_course_holes (76) are again told apart only by the full tag.
                case  75: {
                    if ("layout/list_item_course_0".equals(tag)) {
                        return new ListItemCourseBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_course is invalid. Received: " + tag);
                }
                case  76: {
                    if ("layout/list_item_course_holes_0".equals(tag)) {
                        return new ListItemCourseHolesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_course_holes is invalid. Received: " + tag);
                }
                case  77: {
                    if ("layout/list_item_game_0".equals(tag)) {
                        return new ListItemGameBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_game is invalid. Received: " + tag);
                }
                // list_item_local_courses_title (78) and list_item_server_courses_title (83) are
                // separate cases with separate binding classes; neither tag passes the other's
                // test.
                case  78: {
                    if ("layout/list_item_local_courses_title_0".equals(tag)) {
                        return new ListItemLocalCoursesTitleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_local_courses_title is invalid. Received: " + tag);
                }
                case  79: {
                    if ("layout/list_item_player_0".equals(tag)) {
                        return new ListItemPlayerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_player is invalid. Received: " + tag);
                }
                case  80: {
                    if ("layout/list_item_scorecard_player_0".equals(tag)) {
                        return new ListItemScorecardPlayerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_scorecard_player is invalid. Received: " + tag);
                }
                // list_item_selectable_game and list_item_selectable_player (82) differ from
                // list_item_game and list_item_player (77, 79) by the word "selectable", and each
                // of the four has its own binding class.
                case  81: {
                    if ("layout/list_item_selectable_game_0".equals(tag)) {
                        return new ListItemSelectableGameBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_selectable_game is invalid. Received: " + tag);
                }
                case  82: {
                    if ("layout/list_item_selectable_player_0".equals(tag)) {
                        return new ListItemSelectablePlayerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_selectable_player is invalid. Received: " + tag);
                }
                case  83: {
                    if ("layout/list_item_server_courses_title_0".equals(tag)) {
                        return new ListItemServerCoursesTitleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_server_courses_title is invalid. Received: " + tag);
                }
                case  84: {
                    if ("layout/list_item_server_group_0".equals(tag)) {
                        return new ListItemServerGroupBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_server_group is invalid. Received: " + tag);
                }
                case  85: {
                    // "landscape" here is part of the layout name, not a resource-folder
                    // qualifier. The tag starts with plain "layout/", and there is exactly one
                    // binding class for it.
                    if ("layout/scorecard_landscape_layout_part_hole_header_item_0".equals(tag)) {
                        return new ScorecardLandscapeHoleHeaderItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for scorecard_landscape_layout_part_hole_header_item is invalid. Received: " + tag);
                }
                case  86: {
                    if ("layout/scorecard_landscape_layout_part_player_row_item_0".equals(tag)) {
                        return new ScorecardLandscapePlayerRowItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for scorecard_landscape_layout_part_player_row_item is invalid. Received: " + tag);
                }
                case  87: {
                    if ("layout/scorecard_landscape_layout_part_score_item_0".equals(tag)) {
                        return new ScorecardLandscapeScoreItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for scorecard_landscape_layout_part_score_item is invalid. Received: " + tag);
                }
                // The view_ cases from 88 to 101 end the switch; view_games_list here is a
                // different layout from fragment_games in case 46.
                case  88: {
                    if ("layout/view_games_list_0".equals(tag)) {
                        return new ViewGamesListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_games_list is invalid. Received: " + tag);
                }
                case  89: {
                    if ("layout/view_hole_diff_0".equals(tag)) {
                        return new ViewHoleDiffBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_hole_diff is invalid. Received: " + tag);
                }
                case  90: {
                    if ("layout/view_onboarding_item_0".equals(tag)) {
                        return new ViewOnboardingItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_onboarding_item is invalid. Received: " + tag);
                }
                // view_player_thumb and view_player_thumb_small (92) map to ViewPlayerThumbBinding
                // and ViewPlayerThumbSmallBinding. The shorter tag is rejected for the _small id,
                // and the reverse also throws.
                case  91: {
                    if ("layout/view_player_thumb_0".equals(tag)) {
                        return new ViewPlayerThumbBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_player_thumb is invalid. Received: " + tag);
                }
                case  92: {
                    if ("layout/view_player_thumb_small_0".equals(tag)) {
                        return new ViewPlayerThumbSmallBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_player_thumb_small is invalid. Received: " + tag);
                }
                // Cases 93 to 95 cover view_raw_result_player, view_raw_result_player_par and
                // view_raw_results; the plural "results" in 95 must appear exactly in its tag.
                case  93: {
                    if ("layout/view_raw_result_player_0".equals(tag)) {
                        return new ViewRawResultPlayerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_raw_result_player is invalid. Received: " + tag);
                }
                case  94: {
                    if ("layout/view_raw_result_player_par_0".equals(tag)) {
                        return new ViewRawResultPlayerParBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_raw_result_player_par is invalid. Received: " + tag);
                }
                case  95: {
                    if ("layout/view_raw_results_0".equals(tag)) {
                        return new ViewRawResultsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_raw_results is invalid. Received: " + tag);
                }
                case  96: {
                    if ("layout/view_restart_game_0".equals(tag)) {
                        return new ViewRestartGameBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_restart_game is invalid. Received: " + tag);
                }
                case  97: {
                    if ("layout/view_scorecard_hole_stats_0".equals(tag)) {
                        return new ViewScorecardHoleStatsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_scorecard_hole_stats is invalid. Received: " + tag);
                }
                case  98: {
                    if ("layout/view_scorecard_navigation_0".equals(tag)) {
                        return new ViewScorecardNavigationBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_scorecard_navigation is invalid. Received: " + tag);
                }
                case  99: {
                    if ("layout/view_scorecard_toolbar_0".equals(tag)) {
                        return new ViewScorecardToolbarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_scorecard_toolbar is invalid. Received: " + tag);
                }
                // view_settings here and fragment_settings in case 71 are separate layouts, bound
                // as ViewSettingsBinding and FragmentSettingsBinding.
                case  100: {
                    if ("layout/view_settings_0".equals(tag)) {
                        return new ViewSettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_settings is invalid. Received: " + tag);
                }
                // The highest case; a local number above 101 would have no case, leave the switch
                // and reach the null return below.
                case  101: {
                    if ("layout/view_text_diff_0".equals(tag)) {
                        return new ViewTextDiffBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_text_diff is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids not in layoutIds. Every owned layout either returns a
        // binding or throws inside the switch. Returning null instead of throwing lets the caller
        // try the other mappers from collectDependencies for this layout id.
        return null;
    }

    /**
     * The checks run left to right and stop at the first false one, so layoutIds and views[0] are
     * read only after the array is known to be non-null and non-empty.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No merged layouts exist here; only the tag of the first view is validated.
        if(views != null && views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            // Thrown only when the array is non-null and non-empty, the layout id is owned here,
            // and the first view has no tag. A null or empty array, or a layout id from another
            // module, goes straight to the null return.
            throw new RuntimeException("view must have a tag");
        }
        // Null for every input that passes the check above, including owned layouts, because none
        // of them is bound from several root views.
        return null;
    }

    /**
     * Maps a root tag back to its R.layout id. It returns 0 for a null tag and for any tag not in
     * the table, and 0 is never a valid resource id.
     */
    @Override
    public int getLayoutId(String tag) {
        // HashMap.get(null) would also return null here. The early return gives the same 0 without
        // touching the map.
        if (tag == null) {
            // Example: a root whose tag was never set gives null and returns 0 here, the same
            // result as "layout/ads_fragment_0", which only the ads module's table holds.
            return 0;
        }
        // The lookup gives the same R.layout.fragment_scorecard for
        // "layout-land/fragment_scorecard_0" and "layout/fragment_scorecard_0". The result
        // therefore does not say which folder was inflated, so getDataBinder reads the tag itself
        // to choose the class.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxing happens only after the null test. An absent key would otherwise throw
        // NullPointerException instead of returning the "unknown" value 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Example: 0 gives "_all", 1 gives "type", and 2 gives null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an absent key. Any id other than 0 and 1 therefore
        // yields null rather than throwing.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Names of BR ids known to this module, read by convertBrIdToString. There are only two
     * entries.
     */
    public static class InnerBrLookup {
        /**
         * The capacity 2 matches the two entries put below.
         */
        public static final SparseArray<String> sKeys = new SparseArray<String>(2);

        static {
            // Id 0, "_all", is the data binding id for a change of every property at once, so it
            // stays at 0. Id 1 is the only named property this module knows.
            sKeys.put(0, "_all");
            // getDataBinder never reads this table; convertBrIdToString is its only reader here.
            sKeys.put(1, "type");
        }
    }

    /**
     * Reverse table from root-view tag to R.layout id, read by getLayoutId. It has one key per tag
     * string accepted by getDataBinder, which is one more than the number of layouts.
     */
    public static class InnerLayoutIdLookup {
        /**
         * 102 keys: one per layout for 101 layouts, plus the extra "layout-land" key for
         * fragment_scorecard.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(102);

        static {
            // Each key must be the exact string compared in the matching switch case of
            // getDataBinder. A key that differs makes getLayoutId return 0 for a tag that
            // getDataBinder accepts. Example: "layout/activity_main_0" maps to
            // R.layout.activity_main, whose local number 1 selects case 1, which checks the same
            // string.
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            // Round trip: "layout/diagram_view_0" gives R.layout.diagram_view, layoutIds turns
            // that into 2, and case 2 accepts the same string.
            sKeys.put("layout/diagram_view_0", R.layout.diagram_view);
            sKeys.put("layout/dialog_course_0", R.layout.dialog_course);
            sKeys.put("layout/dialog_custom_message_0", R.layout.dialog_custom_message);
            sKeys.put("layout/dialog_delete_player_0", R.layout.dialog_delete_player);
            sKeys.put("layout/dialog_filter_courses_0", R.layout.dialog_filter_courses);
            sKeys.put("layout/dialog_filter_games_0", R.layout.dialog_filter_games);
            sKeys.put("layout/dialog_filter_players_0", R.layout.dialog_filter_players);
            // HashMap.put replaces the value of a key that is already present. Two tags can
            // therefore share a layout id, as fragment_scorecard's tags do, but each tag string
            // can map to only one id.
            sKeys.put("layout/dialog_game_0", R.layout.dialog_game);
            sKeys.put("layout/dialog_game_type_0", R.layout.dialog_game_type);
            sKeys.put("layout/dialog_game_type_rules_0", R.layout.dialog_game_type_rules);
            sKeys.put("layout/dialog_layout_locked_features_0", R.layout.dialog_layout_locked_features);
            sKeys.put("layout/dialog_layout_player_score_0", R.layout.dialog_layout_player_score);
            sKeys.put("layout/dialog_layout_restart_game_player_order_0", R.layout.dialog_layout_restart_game_player_order);
            sKeys.put("layout/dialog_layout_set_map_type_0", R.layout.dialog_layout_set_map_type);
            sKeys.put("layout/dialog_layout_share_game_0", R.layout.dialog_layout_share_game);
            // getLayoutId("layout/dialog_loading_0") returns R.layout.dialog_loading, so the root
            // of the loading dialog can be traced back to its layout.
            sKeys.put("layout/dialog_loading_0", R.layout.dialog_loading);
            sKeys.put("layout/dialog_map_options_0", R.layout.dialog_map_options);
            sKeys.put("layout/dialog_player_0", R.layout.dialog_player);
            sKeys.put("layout/dialog_player_scorecard_0", R.layout.dialog_player_scorecard);
            sKeys.put("layout/dialog_scorecard_options_0", R.layout.dialog_scorecard_options);
            sKeys.put("layout/dialog_select_country_0", R.layout.dialog_select_country);
            sKeys.put("layout/dialog_share_app_0", R.layout.dialog_share_app);
            sKeys.put("layout/dialog_sort_courses_0", R.layout.dialog_sort_courses);
            sKeys.put("layout/dialog_sort_games_0", R.layout.dialog_sort_games);
            sKeys.put("layout/dialog_sort_players_0", R.layout.dialog_sort_players);
            sKeys.put("layout/dialog_update_course_0", R.layout.dialog_update_course);
            sKeys.put("layout/divider_row_0", R.layout.divider_row);
            sKeys.put("layout/fragment_backups_0", R.layout.fragment_backups);
            sKeys.put("layout/fragment_closest_course_0", R.layout.fragment_closest_course);
            sKeys.put("layout/fragment_compare_courses_0", R.layout.fragment_compare_courses);
            sKeys.put("layout/fragment_course_stats_0", R.layout.fragment_course_stats);
            sKeys.put("layout/fragment_course_stats_bottomsheet_0", R.layout.fragment_course_stats_bottomsheet);
            sKeys.put("layout/fragment_course_stats_details_0", R.layout.fragment_course_stats_details);
            sKeys.put("layout/fragment_course_stats_hole_par_distribution_stats_0", R.layout.fragment_course_stats_hole_par_distribution_stats);
            sKeys.put("layout/fragment_course_stats_par_distribution_stats_0", R.layout.fragment_course_stats_par_distribution_stats);
            sKeys.put("layout/fragment_create_game_0", R.layout.fragment_create_game);
            sKeys.put("layout/fragment_edit_course_0", R.layout.fragment_edit_course);
            sKeys.put("layout/fragment_edit_player_0", R.layout.fragment_edit_player);
            sKeys.put("layout/fragment_favourite_course_0", R.layout.fragment_favourite_course);
            sKeys.put("layout/fragment_game_results_0", R.layout.fragment_game_results);
            sKeys.put("layout/fragment_game_results_details_0", R.layout.fragment_game_results_details);
            sKeys.put("layout/fragment_game_results_player_summary_0", R.layout.fragment_game_results_player_summary);
            sKeys.put("layout/fragment_game_results_winner_group_0", R.layout.fragment_game_results_winner_group);
            sKeys.put("layout/fragment_game_results_winners_0", R.layout.fragment_game_results_winners);
            sKeys.put("layout/fragment_games_0", R.layout.fragment_games);
            sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
            sKeys.put("layout/fragment_last_game_0", R.layout.fragment_last_game);
            sKeys.put("layout/fragment_layout_splash_0", R.layout.fragment_layout_splash);
            sKeys.put("layout/fragment_list_empty_0", R.layout.fragment_list_empty);
            sKeys.put("layout/fragment_list_loading_0", R.layout.fragment_list_loading);
            sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
            sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
            sKeys.put("layout/fragment_map_0", R.layout.fragment_map);
            sKeys.put("layout/fragment_menu_0", R.layout.fragment_menu);
            sKeys.put("layout/fragment_onboarding_0", R.layout.fragment_onboarding);
            sKeys.put("layout/fragment_player_stats_0", R.layout.fragment_player_stats);
            sKeys.put("layout/fragment_player_stats_bottomsheet_0", R.layout.fragment_player_stats_bottomsheet);
            sKeys.put("layout/fragment_player_stats_course_0", R.layout.fragment_player_stats_course);
            sKeys.put("layout/fragment_player_stats_details_0", R.layout.fragment_player_stats_details);
            sKeys.put("layout/fragment_player_stats_hole_stats_0", R.layout.fragment_player_stats_hole_stats);
            sKeys.put("layout/fragment_player_stats_throwing_distances_0", R.layout.fragment_player_stats_throwing_distances);
            sKeys.put("layout/fragment_players_0", R.layout.fragment_players);
            sKeys.put("layout/fragment_rate_app_0", R.layout.fragment_rate_app);
            sKeys.put("layout/fragment_restart_game_0", R.layout.fragment_restart_game);
            // Second key for the same layout id as the next line. Without it, getLayoutId would
            // return 0 for a scorecard root inflated from the landscape folder, while
            // getDataBinder would still bind that root. Both tags of a layout must appear in this
            // table.
            sKeys.put("layout-land/fragment_scorecard_0", R.layout.fragment_scorecard);
            // The default-folder key for the same id. The two strings differ, so neither put
            // replaces the other and both stay in the map.
            sKeys.put("layout/fragment_scorecard_0", R.layout.fragment_scorecard);
            sKeys.put("layout/fragment_scorecard_hole_map_0", R.layout.fragment_scorecard_hole_map);
            // fragment_scorecard_land has its own plain "layout/" key, so getLayoutId gives
            // R.layout.fragment_scorecard_land for it, not R.layout.fragment_scorecard.
            sKeys.put("layout/fragment_scorecard_land_0", R.layout.fragment_scorecard_land);
            sKeys.put("layout/fragment_scorecard_portrait_0", R.layout.fragment_scorecard_portrait);
            sKeys.put("layout/fragment_select_course_0", R.layout.fragment_select_course);
            sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
            sKeys.put("layout/fragment_start_game_0", R.layout.fragment_start_game);
            sKeys.put("layout/fragment_subscription_0", R.layout.fragment_subscription);
            sKeys.put("layout/fragment_update_app_0", R.layout.fragment_update_app);
            sKeys.put("layout/list_item_course_0", R.layout.list_item_course);
            sKeys.put("layout/list_item_course_holes_0", R.layout.list_item_course_holes);
            sKeys.put("layout/list_item_game_0", R.layout.list_item_game);
            sKeys.put("layout/list_item_local_courses_title_0", R.layout.list_item_local_courses_title);
            sKeys.put("layout/list_item_player_0", R.layout.list_item_player);
            sKeys.put("layout/list_item_scorecard_player_0", R.layout.list_item_scorecard_player);
            sKeys.put("layout/list_item_selectable_game_0", R.layout.list_item_selectable_game);
            sKeys.put("layout/list_item_selectable_player_0", R.layout.list_item_selectable_player);
            sKeys.put("layout/list_item_server_courses_title_0", R.layout.list_item_server_courses_title);
            sKeys.put("layout/list_item_server_group_0", R.layout.list_item_server_group);
            // The scorecard_landscape_layout_part_ keys keep the full layout name, including
            // "layout_part", even though the binding classes drop those words.
            sKeys.put("layout/scorecard_landscape_layout_part_hole_header_item_0", R.layout.scorecard_landscape_layout_part_hole_header_item);
            sKeys.put("layout/scorecard_landscape_layout_part_player_row_item_0", R.layout.scorecard_landscape_layout_part_player_row_item);
            sKeys.put("layout/scorecard_landscape_layout_part_score_item_0", R.layout.scorecard_landscape_layout_part_score_item);
            sKeys.put("layout/view_games_list_0", R.layout.view_games_list);
            sKeys.put("layout/view_hole_diff_0", R.layout.view_hole_diff);
            sKeys.put("layout/view_onboarding_item_0", R.layout.view_onboarding_item);
            sKeys.put("layout/view_player_thumb_0", R.layout.view_player_thumb);
            sKeys.put("layout/view_player_thumb_small_0", R.layout.view_player_thumb_small);
            sKeys.put("layout/view_raw_result_player_0", R.layout.view_raw_result_player);
            sKeys.put("layout/view_raw_result_player_par_0", R.layout.view_raw_result_player_par);
            sKeys.put("layout/view_raw_results_0", R.layout.view_raw_results);
            sKeys.put("layout/view_restart_game_0", R.layout.view_restart_game);
            sKeys.put("layout/view_scorecard_hole_stats_0", R.layout.view_scorecard_hole_stats);
            sKeys.put("layout/view_scorecard_navigation_0", R.layout.view_scorecard_navigation);
            sKeys.put("layout/view_scorecard_toolbar_0", R.layout.view_scorecard_toolbar);
            sKeys.put("layout/view_settings_0", R.layout.view_settings);
            // The last key: getLayoutId("layout/view_text_diff_0") gives R.layout.view_text_diff,
            // which layoutIds turns into 101, the last case.
            sKeys.put("layout/view_text_diff_0", R.layout.view_text_diff);
        }
    }
}
