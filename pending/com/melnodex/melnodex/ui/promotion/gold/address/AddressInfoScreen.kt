/*
 * Collects the address step of the gold promotion flow: a screen that connects a view model's
 * state and events to a form with a state picker, a dependent city picker, an address field and a
 * phone field. AddressInfoScreen reads uiState plus the phone and address LiveData, turns each
 * state variant into a one-shot callback, and wraps user input into AddressInfoAction values sent
 * through onAction. AddressInfoContent lays out the form and holds the chosen state's cities in a
 * MutableState shared with the first Spinner, which fills it when a state is picked, while the
 * second Spinner lists those cities. Saving goes through a confirmation dialog before SaveAddress
 * is sent.
 */
package com.melnodex.melnodex.ui.promotion.gold.address

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.melnodex.data.utils.EmptyFieldException
import com.melnodex.melnodex.R
import com.melnodex.melnodex.framework.base.mvi.BaseViewState
import com.melnodex.melnodex.models.CitiesList
import com.melnodex.melnodex.models.StateModel
import com.melnodex.melnodex.ui.promotion.bottomsheet.confirmationDialog
import com.melnodex.melnodex.ui.promotion.gold.view.GoldStep
import com.melnodex.melnodex.ui.promotion.gold.view.GoldStepIndicator
import com.melnodex.melnodex.ui.promotion.util.BaseScaffold
import com.melnodex.melnodex.utils.compose.getOnBrandColor

/**
 * Recomposes whenever uiState, phone or address changes, so the when block below is re-evaluated
 * on each emission.
 */
@Composable
fun AddressInfoScreen(
    viewModel: AddressInfoViewModel,
    onNavigationUpClicked: () -> Unit,
    onDone: () -> Unit,
    onErrorHappened: (Throwable) -> Unit,
    onLoading: () -> Unit
) {
    // This is a plain local rather than remembered state, so it is recomputed on every
    // recomposition. It holds the states only while uiState is Data and is empty during Loading,
    // Error or Idle, which leaves the state picker with no entries then.
    var stateList: List<StateModel> = emptyList()
    val uiState by viewModel.uiState.collectAsState()
    // Starts as an empty string until the LiveData emits. The text fields are controlled by these
    // values, so typed text appears only once the PhoneChanged or AddressChanged action has
    // updated the LiveData.
    val phone by viewModel.phone.observeAsState("")
    val address by viewModel.address.observeAsState("")
    val context = LocalContext.current

    // Each branch launches its effect keyed on viewModel. The callback fires once when that branch
    // enters composition, and again only if uiState leaves that variant and later returns to it.
    // Other variants do nothing.
    when (uiState) {
        is BaseViewState.Data -> {
            stateList = (uiState as BaseViewState.Data<AddressInfoState>).data.states
            // onDone is launched only when the Data carries isSaved; a Data without it just
            // supplies the state list.
            if ((uiState as BaseViewState.Data<AddressInfoState>).data.isSaved) {
                LaunchedEffect(key1 = viewModel) { onDone() }
            }
        }
        is BaseViewState.Error -> {
            LaunchedEffect(key1 = viewModel) {
                onErrorHappened((uiState as BaseViewState.Error).throwable)
            }
        }
        is BaseViewState.Loading -> LaunchedEffect(key1 = viewModel) { onLoading() }
        is BaseViewState.Idle -> {
            // Idle is reported as an EmptyFieldException carrying the localized empty-field
            // message, through the same onErrorHappened callback used for errors.
            LaunchedEffect(key1 = viewModel) {
                onErrorHappened(
                    EmptyFieldException(Throwable(context.getString(R.string.error_field_empty)))
                )
            }

        }
        else -> {}
    }


    // Holds the cities of the state picked in the first Spinner. It starts empty, so the city
    // picker has no entries until a state is chosen. Spinner writes it, and AddressInfoContent
    // reads it to build the city names.
    val selectedStateState = rememberSaveable {
        mutableStateOf<List<CitiesList>>(arrayListOf())
    }

    AddressInfoContent(
        onNavigationUpClicked = onNavigationUpClicked,
        onSaveButtonClicked = { viewModel.onAction(AddressInfoAction.SaveAddress) },
        stateList = stateList,
        selectedStateState = selectedStateState,
        onStateSelected = { viewModel.onAction(AddressInfoAction.StateSelected(it)) },
        onCitySelected = { viewModel.onAction(AddressInfoAction.CitySelected(it)) },
        onPhoneNumberChanged = { viewModel.onAction(AddressInfoAction.PhoneChanged(it)) },
        onAddressChanged = { viewModel.onAction(AddressInfoAction.AddressChanged(it)) },
        phone = phone, address = address
    )

    // Runs after the first composition and, being keyed on viewModel, sends Load once for as long
    // as this screen stays composed with the same view model.
    LaunchedEffect(key1 = viewModel) { viewModel.onAction(AddressInfoAction.Load) }
}

@Composable
private fun AddressInfoContent(
    onNavigationUpClicked: () -> Unit,
    onSaveButtonClicked: () -> Unit,
    stateList: List<StateModel>,
    selectedStateState: MutableState<List<CitiesList>>,
    onStateSelected: (String) -> Unit,
    onCitySelected: (String) -> Unit,
    onAddressChanged: (String) -> Unit,
    onPhoneNumberChanged: (String) -> Unit,
    address: String,
    phone: String,
) {
    // Remembered but not saveable, so an open dialog is not restored if the composition is
    // recreated.
    val showDialog = remember {
        mutableStateOf(false)
    }
    if (showDialog.value) {
        // The save lambda is referenced only here. The dialog receives both showDialog and the
        // lambda, and the save button below merely sets showDialog.
        confirmationDialog(showDialog) {
            onSaveButtonClicked() }
    }
    BaseScaffold(
        title = stringResource(id = R.string.title_promotion_address),
        onNavigationUpClicked = onNavigationUpClicked
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.height(24.dp))
            GoldStepIndicator(GoldStep.Address)
            Spacer(modifier = Modifier.height(32.dp))
            Text(
                text =  stringResource(R.string.label_proceed_with_caution),
                style = MaterialTheme.typography.h6.copy(
                    color = getOnBrandColor(
                        colors = MaterialTheme.colors
                    )
                )
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(id = R.string.title_state),
                style = MaterialTheme.typography.body1.copy(
                    color = getOnBrandColor(
                        colors = MaterialTheme.colors
                    )
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Spinner items are names only, so Spinner maps the chosen name back to a StateModel.
            val listNames = stateList.map { it.name }
            Spinner(
                list = listNames,
                stateList = stateList,
                selectedStateState = selectedStateState,
                onItemSelected = onStateSelected
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(id = R.string.title_city),
                style = MaterialTheme.typography.body1.copy(
                    color = getOnBrandColor(
                        colors = MaterialTheme.colors
                    )
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            val cityNames = selectedStateState.value.map { it.name }
            // Keying on the city names recreates the city Spinner whenever they change, discarding
            // its remembered selection and expanded flag. For example, picking a state whose
            // cities are x and y changes cityNames from empty to [x, y], so the picker starts
            // blank instead of showing a city from the previous state.
            key(cityNames) {
                // Called without stateList and selectedStateState, so a pick here only reports the
                // city name through onCitySelected.
                Spinner(
                    list = cityNames,
                    onItemSelected = onCitySelected
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
             Text(
                text = stringResource(R.string.title_address),
                 style = MaterialTheme.typography.body1.copy(
                     color = getOnBrandColor(
                         colors = MaterialTheme.colors
                     )
                 )
             )
            Spacer(modifier = Modifier.height(8.dp))
            // A fixed 116dp box drawn in the divider colour. The inner TextField has a transparent
            // background, so this box supplies the visible background and rounded corners.
            Column(
                Modifier
                    .background(colorResource(id = R.color.divider), RoundedCornerShape(5.dp))
                    .height(116.dp)
                    .fillMaxWidth()
                    .padding(13.dp)
            ) {
                TextField(
                    value = address,
                    onValueChange = onAddressChanged,
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(5.dp),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = MaterialTheme.colors.primary,
                        textColor = getOnBrandColor(colors = MaterialTheme.colors),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent
                    )
                )
            }

            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.title_home_phone_num),
                style = MaterialTheme.typography.body1.copy(
                    color = getOnBrandColor(
                        colors = MaterialTheme.colors
                    )
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The number keyboard only sets the input method; any string the field produces is
            // still passed to onPhoneNumberChanged as is.
            TextField(
                value = phone,
                onValueChange = onPhoneNumberChanged,
                Modifier.fillMaxWidth(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                shape = RoundedCornerShape(5.dp),
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = colorResource(id = R.color.divider),
                    cursorColor = MaterialTheme.colors.primary,
                    textColor = getOnBrandColor(colors = MaterialTheme.colors),
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                )
            )

            Spacer(modifier = Modifier.height(16.dp))
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .clip(RoundedCornerShape(5.dp))
                    .background(Color(0xFFFCD535))
                    .clickable {
                        // The button never saves directly; it only opens the confirmation dialog
                        // above.
                        showDialog.value = true
                    }
            ) {
            Text(
                text = stringResource(id = R.string.title_promotion_save_and_continue),
                modifier = Modifier.align(Alignment.Center),
                style = MaterialTheme.typography.button.copy(
                    color = colorResource(id = R.color.black)
                )
                )
        }
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}

/**
 * A dropdown picker that shows the last chosen entry in a read-only field. When both stateList and
 * selectedStateState are passed, it also acts as the state picker and writes the chosen state's
 * cities into selectedStateState before reporting the pick.
 */
@Composable
fun Spinner(
    list: List<String>,
    stateList: List<StateModel>? = null,
    selectedStateState: MutableState<List<CitiesList>>? = null,
    onItemSelected: (String) -> Unit
) {

    var expanded by remember { mutableStateOf(false) }
    // Local to this composable and never synced from the caller. It resets only when the Spinner
    // leaves composition, or, for the city picker, when its key changes.
    var selectedText by remember { mutableStateOf("") }
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Presses on the text field are observed through the interaction source. Each new press
    // toggles the menu, and the release, when isPressed returns to false, changes nothing.
    LaunchedEffect(isPressed) { if (isPressed) expanded = !expanded }

    Column(modifier = Modifier.fillMaxWidth()) {

        // The field is read-only and only shows selectedText, which changes only on a menu pick.
        TextField(
            value =  selectedText,
            onValueChange = onItemSelected,
            readOnly = true,
            interactionSource = interactionSource,
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    colorResource(id = R.color.divider),
                    RoundedCornerShape(CornerSize(dimensionResource(R.dimen.margin_small)))
                )
                .clickable { expanded = !expanded },
            trailingIcon = {
                Icon(
                    painterResource(id = R.drawable.ic_drop_down),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(12.dp)
                        .rotate(if (expanded) 180f else 0f)
                )
            },
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = colorResource(id = R.color.divider),
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent
            )
        )

        // onDismissRequest closes the menu on an outside tap or back. An empty list shows an empty
        // menu.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.fillMaxWidth()
        ) {
            list.forEach { listEntry ->
                DropdownMenuItem(
                    onClick = {
                        // for city
                        if (stateList != null && selectedStateState != null) {
                            // Looks up the chosen name in stateList; if names repeat, the first
                            // match wins.
                            val city =
                                stateList.firstOrNull { it.name == listEntry }
                            // Replaces the shared cities state, so AddressInfoContent recomposes
                            // with the new city names and the keyed city Spinner is recreated.
                            selectedStateState.value =
                                city?.cities as MutableList<CitiesList>
                        }
                        onItemSelected(listEntry)
                        selectedText = listEntry
                        expanded = false
                    }
                ) { Text(text = listEntry, Modifier.fillMaxWidth().padding(8.dp)) }
            }
        }
    }
}
