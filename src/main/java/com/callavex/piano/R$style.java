/*
 * Gives each style name a fixed int identifier, so code can name a style through a Java constant
 * instead of a string. The class holds only public static final int fields set from literals: no
 * methods, no state that changes and no call order to respect. Each field is a compile-time
 * constant, so the Java compiler copies its value into every class that reads it. A changed number
 * therefore reaches those callers only when they are recompiled as well.
 */
package com.callavex.piano;

/**
 * Being final, the class cannot be subclassed, and every member is static, so callers read values
 * as R$style.Name without an instance. All values are distinct. Nearly every one follows the
 * ordering of the names by character code and is one larger than the value before it, starting at
 * 2131689472 for ActionBar.
 */
public final class R$style
{
    /**
     * This is the first value of the run. ActionBarTitle and ActionBarTransparent follow at
     * 2131689473 and 2131689474. Leave out the two DialogWhenLarge_Base names, and each entry's
     * distance from 2131689472 equals its position in the sorted list, counting from zero;
     * ActionButton, fourth in the list, is 2131689475.
     */
    public static final int ActionBar = 2131689472;
    public static final int ActionBarTitle = 2131689473;
    public static final int ActionBarTransparent = 2131689474;
    public static final int ActionButton = 2131689475;
    public static final int AfterSongScroreText = 2131689476;
    public static final int AppBaseTheme = 2131689477;
    public static final int AppTheme = 2131689478;
    public static final int AppThemeNoActionBar = 2131689479;
    /**
     * ClearFieldButton through ConnectButtonStyle hold the consecutive values 2131689480 to
     * 2131689484. Callers compiled against this class carry these numbers inlined, so a class
     * compiled against a different copy of this file can disagree on what a given number means.
     */
    public static final int ClearFieldButton = 2131689480;
    public static final int CoinStyle = 2131689481;
    public static final int CoinsPopupDescription = 2131689482;
    public static final int CoinsPopupTitle = 2131689483;
    public static final int ConnectButtonStyle = 2131689484;
    public static final int CustomMenuTextApearance = 2131689485;
    public static final int EmptyDataDescription = 2131689486;
    public static final int EmptyDataSubdescription = 2131689487;
    public static final int FacebookLoginButton = 2131689488;
    public static final int GetNewSongPopupDescription = 2131689489;
    public static final int LanguageListItem = 2131689490;
    public static final int LoginActivityTextButton = 2131689491;
    public static final int NotificationButton = 2131689492;
    public static final int ObligatoryFieldMark = 2131689493;
    public static final int PlayerTextSubTitle = 2131689494;
    public static final int PlayerTextTitle = 2131689495;
    /**
     * The eleven Popup names, PopupCancelButton through PopupUserThumbnail, fill the unbroken
     * block 2131689496 to 2131689506. Any code that tests whether a style is a Popup style by a
     * numeric range depends on that block staying contiguous and in this order.
     */
    public static final int PopupCancelButton = 2131689496;
    public static final int PopupConfirmDetails = 2131689497;
    public static final int PopupError = 2131689498;
    public static final int PopupFormEdit = 2131689499;
    public static final int PopupFormEmailEdit = 2131689500;
    public static final int PopupFormFieldWrapper = 2131689501;
    public static final int PopupFormText = 2131689502;
    public static final int PopupMessage = 2131689503;
    public static final int PopupSubTitle = 2131689504;
    public static final int PopupTitle = 2131689505;
    public static final int PopupUserThumbnail = 2131689506;
    public static final int PreferenceGroupSeparator = 2131689507;
    public static final int PreferenceGroupTextStyle = 2131689508;
    public static final int SongBookButton = 2131689509;
    public static final int SwitchPreferenceStyle = 2131689510;
    /**
     * The TextAppearance entries run from 2131689511 to 2131689551. A Light variant sits next to
     * its plain counterpart only where name order happens to place it, so no arithmetic on these
     * values links a style to its Light form. Always read each constant by its own name.
     */
    public static final int TextAppearance_AppCompat_Base_CompactMenu_Dialog = 2131689511;
    public static final int TextAppearance_AppCompat_Base_SearchResult = 2131689512;
    public static final int TextAppearance_AppCompat_Base_SearchResult_Subtitle = 2131689513;
    public static final int TextAppearance_AppCompat_Base_SearchResult_Title = 2131689514;
    public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Large = 2131689515;
    public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Small = 2131689516;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult = 2131689517;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Subtitle = 2131689518;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Title = 2131689519;
    public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Large = 2131689520;
    public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Small = 2131689521;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131689522;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131689523;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131689524;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131689525;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131689526;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 2131689527;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131689528;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131689529;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131689530;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131689531;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131689532;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131689533;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131689534;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131689535;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131689536;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Menu = 2131689537;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle = 2131689538;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle_Inverse = 2131689539;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title = 2131689540;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title_Inverse = 2131689541;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle = 2131689542;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle_Inverse = 2131689543;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title = 2131689544;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title_Inverse = 2131689545;
    public static final int TextAppearance_AppCompat_Widget_Base_DropDownItem = 2131689546;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131689547;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131689548;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131689549;
    public static final int TextAppearance_Widget_AppCompat_Base_ExpandedMenu_Item = 2131689550;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131689551;
    public static final int TextButton = 2131689552;
    /**
     * The Theme names take 2131689553 to 2131689571, plus two values outside that span further
     * down. Code that treats Theme identifiers as one contiguous range would miss those two.
     */
    public static final int Theme_AppCompat = 2131689553;
    public static final int Theme_AppCompat_Base_CompactMenu = 2131689554;
    public static final int Theme_AppCompat_Base_CompactMenu_Dialog = 2131689555;
    public static final int Theme_AppCompat_CompactMenu = 2131689556;
    public static final int Theme_AppCompat_CompactMenu_Dialog = 2131689557;
    public static final int Theme_AppCompat_DialogWhenLarge = 2131689558;
    public static final int Theme_AppCompat_Light = 2131689559;
    public static final int Theme_AppCompat_Light_DarkActionBar = 2131689560;
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131689561;
    public static final int Theme_Base = 2131689562;
    public static final int Theme_Base_AppCompat = 2131689563;
    public static final int Theme_Base_AppCompat_Dialog_FixedSize = 2131689564;
    public static final int Theme_Base_AppCompat_Dialog_Light_FixedSize = 2131689565;
    public static final int Theme_Base_AppCompat_DialogWhenLarge = 2131689566;
    /**
     * Holds 2131689666, one past tooltip_bubble_text at the end of the file. It does not sit
     * between its neighbours' values, 2131689566 and 2131689567. So this identifier must be read
     * by name and can never be derived from the value of the line above plus one.
     */
    public static final int Theme_Base_AppCompat_DialogWhenLarge_Base = 2131689666;
    public static final int Theme_Base_AppCompat_Light = 2131689567;
    public static final int Theme_Base_AppCompat_Light_DarkActionBar = 2131689568;
    public static final int Theme_Base_AppCompat_Light_DialogWhenLarge = 2131689569;
    /**
     * Likewise set to 2131689667, the largest value in the class, while the entries around it hold
     * 2131689569 and 2131689570. With it, the Theme names cover nineteen values in the main run
     * plus these two.
     */
    public static final int Theme_Base_AppCompat_Light_DialogWhenLarge_Base = 2131689667;
    public static final int Theme_Base_Light = 2131689570;
    public static final int Theme_Translucent = 2131689571;
    public static final int TitleTextStyle = 2131689572;
    /**
     * The four WalletFragment names hold 2131689573 to 2131689576. Here they are only identifiers:
     * nothing in this class ties one to another or to any other group.
     */
    public static final int WalletFragmentDefaultButtonTextAppearance = 2131689573;
    public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 2131689574;
    public static final int WalletFragmentDefaultDetailsTextAppearance = 2131689575;
    public static final int WalletFragmentDefaultStyle = 2131689576;
    /**
     * The four Weighted names take 2131689577 to 2131689580 and end just before Widget. The run
     * moves from the T and W prefixes straight into Widget without a gap in numbering.
     */
    public static final int WeightedActionButton = 2131689577;
    public static final int WeightedActionTextView = 2131689578;
    public static final int WeightedPopupCancelButton = 2131689579;
    public static final int WeightedPopupCancelTextVeiw = 2131689580;
    /**
     * Widget at 2131689581 opens the largest block, which ends at Widget_ProgressBar_Vertical with
     * 2131689661. That is 81 consecutive values, matching the 81 declarations from here through
     * that line.
     */
    public static final int Widget = 2131689581;
    public static final int Widget_AppCompat_ActionBar = 2131689582;
    public static final int Widget_AppCompat_ActionBar_Solid = 2131689583;
    public static final int Widget_AppCompat_ActionBar_TabBar = 2131689584;
    public static final int Widget_AppCompat_ActionBar_TabText = 2131689585;
    public static final int Widget_AppCompat_ActionBar_TabView = 2131689586;
    public static final int Widget_AppCompat_ActionButton = 2131689587;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 2131689588;
    public static final int Widget_AppCompat_ActionButton_Overflow = 2131689589;
    public static final int Widget_AppCompat_ActionMode = 2131689590;
    public static final int Widget_AppCompat_ActivityChooserView = 2131689591;
    public static final int Widget_AppCompat_AutoCompleteTextView = 2131689592;
    public static final int Widget_AppCompat_Base_ActionBar = 2131689593;
    public static final int Widget_AppCompat_Base_ActionBar_Solid = 2131689594;
    public static final int Widget_AppCompat_Base_ActionBar_TabBar = 2131689595;
    public static final int Widget_AppCompat_Base_ActionBar_TabText = 2131689596;
    public static final int Widget_AppCompat_Base_ActionBar_TabView = 2131689597;
    public static final int Widget_AppCompat_Base_ActionButton = 2131689598;
    public static final int Widget_AppCompat_Base_ActionButton_CloseMode = 2131689599;
    public static final int Widget_AppCompat_Base_ActionButton_Overflow = 2131689600;
    public static final int Widget_AppCompat_Base_ActionMode = 2131689601;
    public static final int Widget_AppCompat_Base_ActivityChooserView = 2131689602;
    public static final int Widget_AppCompat_Base_AutoCompleteTextView = 2131689603;
    public static final int Widget_AppCompat_Base_DropDownItem_Spinner = 2131689604;
    public static final int Widget_AppCompat_Base_ListPopupWindow = 2131689605;
    public static final int Widget_AppCompat_Base_ListView_DropDown = 2131689606;
    public static final int Widget_AppCompat_Base_ListView_Menu = 2131689607;
    public static final int Widget_AppCompat_Base_PopupMenu = 2131689608;
    public static final int Widget_AppCompat_Base_ProgressBar = 2131689609;
    public static final int Widget_AppCompat_Base_ProgressBar_Horizontal = 2131689610;
    public static final int Widget_AppCompat_Base_Spinner = 2131689611;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 2131689612;
    /**
     * The Widget_AppCompat_Light names from 2131689613 to 2131689652 sort after every
     * Widget_AppCompat_Base name. So the plain, Base and Light forms of one widget, such as
     * ActionBar at 2131689582, 2131689593 and 2131689613, lie far apart in value.
     */
    public static final int Widget_AppCompat_Light_ActionBar = 2131689613;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131689614;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131689615;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131689616;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131689617;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131689618;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131689619;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131689620;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131689621;
    public static final int Widget_AppCompat_Light_ActionButton = 2131689622;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131689623;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131689624;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131689625;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 2131689626;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131689627;
    public static final int Widget_AppCompat_Light_Base_ActionBar = 2131689628;
    public static final int Widget_AppCompat_Light_Base_ActionBar_Solid = 2131689629;
    public static final int Widget_AppCompat_Light_Base_ActionBar_Solid_Inverse = 2131689630;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar = 2131689631;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar_Inverse = 2131689632;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabText = 2131689633;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabText_Inverse = 2131689634;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabView = 2131689635;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabView_Inverse = 2131689636;
    public static final int Widget_AppCompat_Light_Base_ActionButton = 2131689637;
    public static final int Widget_AppCompat_Light_Base_ActionButton_CloseMode = 2131689638;
    public static final int Widget_AppCompat_Light_Base_ActionButton_Overflow = 2131689639;
    public static final int Widget_AppCompat_Light_Base_ActionMode_Inverse = 2131689640;
    public static final int Widget_AppCompat_Light_Base_ActivityChooserView = 2131689641;
    public static final int Widget_AppCompat_Light_Base_AutoCompleteTextView = 2131689642;
    public static final int Widget_AppCompat_Light_Base_DropDownItem_Spinner = 2131689643;
    public static final int Widget_AppCompat_Light_Base_ListPopupWindow = 2131689644;
    public static final int Widget_AppCompat_Light_Base_ListView_DropDown = 2131689645;
    public static final int Widget_AppCompat_Light_Base_PopupMenu = 2131689646;
    public static final int Widget_AppCompat_Light_Base_Spinner = 2131689647;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131689648;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 2131689649;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 2131689650;
    public static final int Widget_AppCompat_Light_PopupMenu = 2131689651;
    /**
     * Widget_AppCompat_Light_Spinner_DropDown_ActionBar, at 2131689652, is the last of the Light
     * block. The entries after it return to names without Light, starting with
     * Widget_AppCompat_ListPopupWindow at 2131689653.
     */
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131689652;
    public static final int Widget_AppCompat_ListPopupWindow = 2131689653;
    public static final int Widget_AppCompat_ListView_DropDown = 2131689654;
    public static final int Widget_AppCompat_ListView_Menu = 2131689655;
    public static final int Widget_AppCompat_PopupMenu = 2131689656;
    public static final int Widget_AppCompat_ProgressBar = 2131689657;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131689658;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131689659;
    /**
     * Widget_ProgressBar and Widget_ProgressBar_Vertical, at 2131689660 and 2131689661, come after
     * every Widget_AppCompat name. In character-code order, A in AppCompat sorts before P.
     */
    public static final int Widget_ProgressBar = 2131689660;
    public static final int Widget_ProgressBar_Vertical = 2131689661;
    /**
     * Lower-case names come after all upper-case ones, because capital letters have smaller
     * character codes and sort first. That is why autoScaleTextView follows
     * Widget_ProgressBar_Vertical and gets the next value, 2131689662.
     */
    public static final int autoScaleTextView = 2131689662;
    /**
     * The two loginview styles keep their underscored lower-case names exactly as written and take
     * 2131689663 and 2131689664. Java code refers to them only through these exact field names, so
     * renaming a field means updating every reference in the same build.
     */
    public static final int com_facebook_loginview_default_style = 2131689663;
    public static final int com_facebook_loginview_silver_style = 2131689664;
    /**
     * Ends the sequential run at 2131689665. The values above it, 2131689666 and 2131689667,
     * already belong to the two DialogWhenLarge_Base entries declared earlier, so the smallest
     * number above this range that no constant here uses is 2131689668.
     */
    public static final int tooltip_bubble_text = 2131689665;
}
