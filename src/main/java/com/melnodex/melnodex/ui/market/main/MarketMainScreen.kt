/*
 * Builds the market screen in Jetpack Compose: a title bar, a search field, category tabs, a
 * base-currency switch, sortable column headers and a list of trading pairs. MarketMainScreen
 * reads each view-model state as Compose state and passes plain values to MarketMainContent, which
 * holds no state of its own. Every user action goes back as a lambda, and MarketMainScreen turns
 * it into a MarketMainEvent for viewModel.handleEvent. The view model then updates its state, and
 * the screen recomposes with the new values, so nothing on screen changes until that state
 * changes.
 */
package com.melnodex.melnodex.ui.market.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import com.melnodex.melnodex.data.model.dto.market.BaseSort
import com.melnodex.melnodex.framework.extension.onScroll
import com.melnodex.melnodex.ui.market.main.view.EmptyFavoriteList
import com.melnodex.melnodex.ui.market.main.view.MarketListItem
import com.melnodex.melnodex.ui.market.main.view.EmptyMarketList
import com.melnodex.widgets.designsystem.compose.utils.primaryTextColor as textPrimary
import unnamed.DotsLoading
import marketdata.AssetItem
import marketdata.BaseCurrency
import marketdata.CategoryItem
import marketstate.MarketMainEvent
import marketstate.MarketMainState

/**
 * Entry point that binds the view model to the stateless content. It wraps each callback as a
 * MarketMainEvent and forwards the two navigation lambdas unchanged.
 */
@Composable
fun MarketMainScreen(
    viewModel: MarketMainViewModel,
    showHelpBottomSheet: () -> Unit,
    navigateToPairDetails: (Long) -> Unit
) {
    // Each collectAsState subscribes while this composable is in composition, and a new value
    // recomposes MarketMainScreen. These calls take no initial value, so each property must
    // already hold a current value.
    val selectedCategoryIdState = viewModel.selectedCategoryId.collectAsState()
    val currentSortState = viewModel.currentSort.collectAsState()
    val currentCurrencyState = viewModel.currentCurrency.collectAsState()
    val pinnedPairsState = viewModel.pinnedPairs.collectAsState()
    val searchTextState = viewModel.searchText.collectAsState()
    val marketMainStateState = viewModel.marketMainState.collectAsState()

    // favoriteAssetsIsEmpty comes from a plain call, not from collected state. It is read again
    // only when one of the six collected states above triggers a recomposition.
    MarketMainContent(
        marketMainState = marketMainStateState.value,
        selectedCategoryId = selectedCategoryIdState.value,
        onCategorySelected = { viewModel.handleEvent(MarketMainEvent.OnCategorySelected(it)) },
        onSwipeCategory = {
            viewModel.handleEvent(MarketMainEvent.OnSwipeCategory(it))
        },
        currentSort = currentSortState.value,
        currentBaseCurrency = currentCurrencyState.value,
        onBaseCurrencyChanged = {
            viewModel.handleEvent(MarketMainEvent.OnBaseCurrencyChanged(it))
        },
        onSortChanged = { viewModel.handleEvent(MarketMainEvent.OnSortChanged(it)) },
        pinnedPairs = pinnedPairsState.value,
        searchText = searchTextState.value,
        onShowItemAction = { viewModel.handleEvent(MarketMainEvent.OnShowItemAction(it)) },
        // -1 means no item shows its actions
        onHideItemAction = { viewModel.handleEvent(MarketMainEvent.OnShowItemAction(-1)) },
        onItemPinnedClicked = { viewModel.handleEvent(MarketMainEvent.TogglePinSymbol(it)) },
        onSearch = { viewModel.handleEvent(MarketMainEvent.Search(it)) },
        onItemFavoriteClicked = { viewModel.handleEvent(MarketMainEvent.ToggleFavorite(it)) },
        onAssetSelected = { viewModel.handleEvent(MarketMainEvent.NavigateToAssets(it)) },
        addToFavorite = { viewModel.handleEvent(MarketMainEvent.GotoFavoritesCategory) },
        favoriteAssetsIsEmpty = viewModel.isFavoritesEmpty(),
        showHelpBottomSheet = showHelpBottomSheet,
        navigateToPairDetails = navigateToPairDetails
    )
}

/**
 * Stateless layout: every value comes in as a parameter and every change goes out through a
 * callback. This lets it be previewed or tested with fixed data.
 */
@Composable
fun MarketMainContent(
    marketMainState: MarketMainState,
    selectedCategoryId: Long,
    onCategorySelected: (Long) -> Unit,
    onSwipeCategory: (Boolean) -> Unit,
    currentSort: BaseSort,
    currentBaseCurrency: BaseCurrency,
    onBaseCurrencyChanged: (BaseCurrency) -> Unit,
    onSortChanged: (BaseSort) -> Unit,
    pinnedPairs: List<Long>,
    searchText: String,
    onShowItemAction: (Int) -> Unit,
    onHideItemAction: () -> Unit,
    onItemPinnedClicked: (Int) -> Unit,
    onSearch: (String) -> Unit,
    onItemFavoriteClicked: (Long) -> Unit,
    onAssetSelected: (Long) -> Unit,
    addToFavorite: () -> Unit,
    favoriteAssetsIsEmpty: Boolean,
    showHelpBottomSheet: () -> Unit,
    navigateToPairDetails: (Long) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
    ) {
        TopBar(showHelpBottomSheet = showHelpBottomSheet)

        Spacer(modifier = Modifier.size(8.dp))

        // The search field and category tabs share one surface-coloured block with rounded
        // corners. The 8dp top padding is applied after the background, so it falls inside the
        // coloured area.
        Column(
            modifier = Modifier
                .background(
                    color = MaterialTheme.colors.surface,
                    shape = RoundedCornerShape(8.dp)
                ).padding(top = 8.dp)
        ) {
            SearchBar(
                searchText = searchText,
                onValueChange = onSearch
            )

            Spacer(modifier = Modifier.size(16.dp))

            CategoryTabs(
                categories = marketMainState.categories,
                selectedCategoryId = selectedCategoryId,
                onCategorySelected = onCategorySelected
            )
        }

        Spacer(modifier = Modifier.size(8.dp))

        // When favoriteAssetsIsEmpty is true, this branch replaces the whole lower area, including
        // the currency switch and sort headers. Only the search bar and tabs stay visible. The
        // last argument calls onCategorySelected with -1L.
        if (favoriteAssetsIsEmpty) {
            EmptyFavoriteList(
                marketMainState.suggestions,
                marketMainState.favoriteIds,
                onAssetSelected,
                onSwipeCategory,
                { onCategorySelected(-1L) }
            )
        } else {
            // Only the top corners are rounded, using the shared dimension resource, and the panel
            // fills the remaining height below the tabs.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = MaterialTheme.colors.surface,
                        shape = RoundedCornerShape(
                            topStart = dimensionResource(id = R.dimen.button_corner_radius_normal),
                            topEnd = dimensionResource(id = R.dimen.button_corner_radius_normal)
                        )
                    )
            ) {
                // The currency switch and sort header sit above the loading, empty and list
                // branches, so they stay visible in all three states.
                CurrencySwitch(
                    baseCurrenciesList = marketMainState.baseCurrencies,
                    currentBaseCurrency = currentBaseCurrency,
                    onBaseCurrencyChanged = onBaseCurrencyChanged
                )

                Spacer(modifier = Modifier.size(24.dp))

                OrderHeaderRow(
                    currentSort = currentSort,
                    onSortChanged = onSortChanged
                )

                Spacer(modifier = Modifier.size(1.dp))

                // isLoading is checked before assets.isEmpty(), so while isLoading is true the
                // loader shows even when assets is empty. Swapping the branches would show the
                // empty view during loading.
                when {
                    marketMainState.isLoading -> {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            DotsLoading()
                        }
                    }
                    marketMainState.assets.isEmpty() -> {
                        EmptyMarketList(onSwipeCategory)
                    }
                    else -> {
                        // The onScroll extension passes a Boolean to onSwipeCategory, the same
                        // callback that EmptyMarketList and EmptyFavoriteList receive.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxSize()
                                .onScroll { onSwipeCategory(it) }
                        ) {
                            // Rows receive their list index. onShowAction and onItemPinned report
                            // Int values, while pinning state, favorites and navigation all use
                            // item.id.
                            itemsIndexed(marketMainState.assets) { index, item ->
                                marketItemRow(
                                    item = item,
                                    isPinned = pinnedPairs.contains(item.id),
                                    inAction = marketMainState.selectedTab == index,
                                    index = index,
                                    onItemClicked = { navigateToPairDetails(item.id) },
                                    onShowAction = onShowItemAction,
                                    onHideAction = onHideItemAction,
                                    onItemPinned = onItemPinnedClicked,
                                    onItemFavoriteClicked = onItemFavoriteClicked
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Fixed 48dp bar with a centred title and a help icon at the end. Its only action is
 * showHelpBottomSheet.
 */
@Composable
fun TopBar(
    showHelpBottomSheet: () -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        elevation = 3.dp
    ) {
        Box(
            modifier = Modifier
                .background(colorResource(id = R.color.toolbar_color))
                .fillMaxWidth()
                .requiredHeight(48.dp)
        ) {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(id = R.string.title_markets),
                style = MaterialTheme.typography.body1.copy(
                    color = colorResource(id = R.color.text_primary),
                    fontWeight = FontWeight.Bold
                )
            )
            // Because clickable comes before padding, the touch area includes the padding. A 24dp
            // icon plus 12dp on each side gives a 48dp square target.
            Image(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable { showHelpBottomSheet() }
                    .padding(12.dp)
                    .requiredSize(24.dp),
                painter = painterResource(id = R.drawable.ic_marker_help),
                contentDescription = null
            )
        }
    }
}

/**
 * Controlled text field: it always shows searchText as given, and each keystroke goes out through
 * onValueChange. Typed text appears only after the caller feeds the new value back as searchText.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SearchBar(
    searchText: String,
    onValueChange: (String) -> Unit
) {
    // The remembered interaction source is shared with the decoration box, so focus and press
    // state carry over between recompositions instead of starting fresh.
    val interactionSource = remember { MutableInteractionSource() }
    BasicTextField(
        value = searchText,
        onValueChange = onValueChange,
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .background(
                color = MaterialTheme.colors.background,
                shape = RoundedCornerShape(8.dp)
            )
            .fillMaxWidth()
            .height(40.dp),
        textStyle = MaterialTheme.typography.body2.copy(
            color = MaterialTheme.colors.textPrimary
        ),
        cursorBrush = SolidColor(colorResource(id = R.color.color_primary))
    ) {
        // The decoration box gets the same value as the field. It uses that value to decide
        // whether to show the placeholder hint, which appears only while searchText is empty.
        TextFieldDefaults.TextFieldDecorationBox(
            value = searchText,
            innerTextField = it,
            singleLine = true,
            enabled = true,
            visualTransformation = VisualTransformation.None,
            leadingIcon = { Icon(imageVector = Icons.Default.Search, contentDescription = null) },
            trailingIcon = null,
            contentPadding = PaddingValues(0.dp),
            placeholder = { Text(text = stringResource(id = R.string.search_coin_hint)) },
            interactionSource = interactionSource
        )
    }
}

/**
 * Horizontal row of category tabs. A tab counts as selected when its id equals selectedCategoryId,
 * so if no category has that id, no tab is highlighted.
 */
@Composable
fun CategoryTabs(
    categories: List<CategoryItem>,
    selectedCategoryId: Long,
    onCategorySelected: (Long) -> Unit
) {
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .scrollable(rememberScrollState(), Orientation.Horizontal)
    ) {
        // The 8dp spacers at the start and end are separate list items, so they scroll with the
        // tabs instead of staying fixed as outer padding.
        item {
            Spacer(modifier = Modifier.width(8.dp))
        }

        // Tabs are built by index, so getTabPosition can tell the last tab from the others. The
        // onClick lambda passes on the id that marketMainTabItem reports.
        items(categories.size) { index ->
            marketMainTabItem(
                item = categories[index],
                position = index.getTabPosition(size = categories.size),
                isSelected = categories[index].id == selectedCategoryId,
                onClick = { onCategorySelected(it) }
            )
        }

        item {
            Spacer(modifier = Modifier.width(8.dp))
        }
    }
}

@Composable
fun CurrencySwitch(
    baseCurrenciesList: List<BaseCurrency>,
    currentBaseCurrency: BaseCurrency,
    onBaseCurrencyChanged: (BaseCurrency) -> Unit
) {
    // Box with TopEnd alignment puts the segmented switch at the end of the row rather than
    // stretching it across the width.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopEnd
    ) {
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(MaterialTheme.colors.background)
                .padding(4.dp)
        ) {
            baseCurrenciesList.forEach {
                // Selection compares id values, not whole objects, so an entry counts as selected
                // whenever its id matches, even if other fields differ.
                val isSelected = currentBaseCurrency.id == it.id
                // Defaults describe an unselected entry: flat, transparent and rectangular. They
                // are overwritten only for the selected entry, which gets elevation, the primary
                // colour and rounded corners.
                var elevation = 0.dp
                var itemBackgroundColor = Color.Transparent
                var shape: Shape = RectangleShape
                var textColor = Color(0xFF8F9398)
                if (isSelected) {
                    elevation = 2.dp
                    itemBackgroundColor = colorResource(id = R.color.color_primary)
                    shape = RoundedCornerShape(8.dp)
                    textColor = Color(0xFF1F2630)
                }
                // Each currency is a Surface, so the selected one can show elevation and a clipped
                // rounded background while the others stay transparent.
                Surface(
                    modifier = Modifier.composed {
                        // Modifier.composed allows remember inside the modifier, giving each entry
                        // its own interaction source. With indication set to null, taps show no
                        // ripple.
                        clickable(
                            indication = null,
                            interactionSource = remember { MutableInteractionSource() }
                        ) {
                            // A tap on the entry that is already selected returns early and sends
                            // no event. Only a tap on a different currency calls
                            // onBaseCurrencyChanged.
                            if (isSelected) return@clickable
                            onBaseCurrencyChanged(it)
                        }
                    },
                    shape = shape,
                    color = itemBackgroundColor,
                    elevation = elevation
                ) {
                    // it.title is used as a string resource id, so it must be a valid resource in
                    // this app.
                    Text(
                        text = stringResource(id = it.title),
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 5.dp),
                        style = MaterialTheme.typography.h3.copy(color = textColor)
                    )
                }
            }
        }
    }
}

/**
 * Four sort headers: Name and Volume at the start, Price and Change at the end. Each is selected
 * when currentSort is either of its two directions.
 */
@Composable
fun OrderHeaderRow(
    currentSort: BaseSort,
    onSortChanged: (BaseSort) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each tap steps through a three-state cycle. For example, NameAscending goes to
        // NameDescending, then to Default, then back to NameAscending. A tap on this header while
        // another column is sorted starts at NameAscending.
        OrderHeaderRowItem(
            title = stringResource(id = R.string.list_title_name),
            ascending = currentSort == BaseSort.NameAscending,
            isSelected = currentSort == BaseSort.NameAscending || currentSort == BaseSort.NameDescending,
            onClick = {
                when (currentSort) {
                    BaseSort.NameAscending -> onSortChanged(BaseSort.NameDescending)
                    BaseSort.NameDescending -> onSortChanged(BaseSort.Default)
                    else -> onSortChanged(BaseSort.NameAscending)
                }
            }
        )

        Image(
            painter = painterResource(id = R.drawable.ic_market_header_divider),
            contentDescription = null
        )

        OrderHeaderRowItem(
            title = stringResource(id = R.string.list_title_volume),
            ascending = currentSort == BaseSort.VolumeAscending,
            isSelected = currentSort == BaseSort.VolumeAscending || currentSort == BaseSort.VolumeDescending,
            onClick = {
                when (currentSort) {
                    BaseSort.VolumeAscending -> onSortChanged(BaseSort.VolumeDescending)
                    BaseSort.VolumeDescending -> onSortChanged(BaseSort.Default)
                    else -> onSortChanged(BaseSort.VolumeAscending)
                }
            }
        )

        // The weighted spacer takes all leftover width, pushing the Price and Change headers to
        // the end of the row.
        Spacer(modifier = Modifier.weight(1f))

        OrderHeaderRowItem(
            title = stringResource(R.string.list_title_price),
            ascending = currentSort == BaseSort.PriceAscending,
            isSelected = currentSort == BaseSort.PriceAscending || currentSort == BaseSort.PriceDescending,
            onClick = {
                when (currentSort) {
                    BaseSort.PriceAscending -> onSortChanged(BaseSort.PriceDescending)
                    BaseSort.PriceDescending -> onSortChanged(BaseSort.Default)
                    else -> onSortChanged(BaseSort.PriceAscending)
                }
            }
        )

        Image(
            painter = painterResource(id = R.drawable.ic_market_header_divider),
            contentDescription = null
        )

        OrderHeaderRowItem(
            title = stringResource(id = R.string.list_title_change),
            ascending = currentSort == BaseSort.RateAscending,
            isSelected = currentSort == BaseSort.RateAscending || currentSort == BaseSort.RateDescending,
            onClick = {
                when (currentSort) {
                    BaseSort.RateAscending -> onSortChanged(BaseSort.RateDescending)
                    BaseSort.RateDescending -> onSortChanged(BaseSort.Default)
                    else -> onSortChanged(BaseSort.RateAscending)
                }
            }
        )
    }
}

/**
 * Header label with a sort icon. The whole row, including its 8dp padding, is the tap target.
 */
@Composable
fun OrderHeaderRowItem(
    title: String,
    ascending: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .clickable { onClick() }
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.caption.copy(
                color = colorResource(id = R.color.text_primary)
            )
        )
        Spacer(modifier = Modifier.size(8.dp))
        // The rotation depends only on ascending, which is false for unselected headers, so the
        // inactive icon is also drawn turned 180 degrees. A selected header shows the up arrow
        // upright for ascending and turned for descending.
        Image(
            modifier = Modifier
                .rotate(if (ascending) 0f else 180f),
            painter = painterResource(
                id = if (!isSelected) R.drawable.ic_market_header_sort_inactive
                else R.drawable.ic_market_header_sort_up
            ),
            contentDescription = null
        )
    }
}

/** Where a category tab stands in the row; the last one has no gap after it. */
enum class TabPosition { First, Middle, Last }

/**
 * The last-index check comes before the zero check, so a single tab (size 1, index 0) is Last and
 * gets no trailing gap. With size 3, indexes 0, 1 and 2 map to First, Middle and Last.
 */
fun Int.getTabPosition(size: Int) = when (this) {
    size - 1 -> TabPosition.Last
    0 -> TabPosition.First
    else -> TabPosition.Middle
}

/** A category tab: its title, highlighted while selected; a tap selects its id. */
@Composable
fun marketMainTabItem(
    item: CategoryItem,
    position: TabPosition,
    isSelected: Boolean,
    onClick: (Long) -> Unit
) {
    // The clip comes before clickable and background, so both the ripple and the highlight take
    // the 8dp rounded shape.
    Text(
        text = item.title,
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable { onClick(item.id) }
            .background(if (isSelected) colorResource(id = R.color.color_primary) else Color.Transparent)
            .padding(horizontal = 12.dp, vertical = 4.dp),
        style = MaterialTheme.typography.body2.copy(color = colorResource(id = R.color.text_primary))
    )
    // Tabs marked First or Middle are followed by a 4dp gap. The Last tab is followed only by the
    // row's own 8dp end spacer.
    if (position != TabPosition.Last) Spacer(modifier = Modifier.width(4.dp))
}

/** A pair's row of the list ([MarketListItem]), with its actions shown while [inAction]. */
@Composable
fun marketItemRow(
    item: AssetItem,
    isPinned: Boolean,
    inAction: Boolean,
    index: Int,
    onItemClicked: () -> Unit,
    onShowAction: (Int) -> Unit,
    onHideAction: () -> Unit,
    onItemPinned: (Int) -> Unit,
    onItemFavoriteClicked: (Long) -> Unit
) {
    // Row actions are wrapped so that pinning or favouriting also calls onHideAction, which closes
    // the action panel after either action. The pin callback gets item.id through toInt(), which
    // keeps only the low 32 bits of the Long, while pinnedPairs and favourites keep the full Long
    // id.
    MarketListItem(
        title = item.title,
        volume = item.volume.toPlainString(),
        price = item.price.toPlainString(),
        rate = item.rate,
        inAction = inAction,
        isPinned = isPinned,
        isFavorite = item.isFavorite,
        iconUrl = item.iconUrl,
        symbol = item.symbol,
        baseSymbol = item.baseSymbol,
        onShowAction = { onShowAction(index) },
        onHideAction = onHideAction,
        onItemClicked = onItemClicked,
        onItemPinnedClicked = {
            onItemPinned(item.id.toInt())
            onHideAction()
        },
        onItemFavoriteClicked = {
            onItemFavoriteClicked(item.id)
            onHideAction()
        }
    )
}
