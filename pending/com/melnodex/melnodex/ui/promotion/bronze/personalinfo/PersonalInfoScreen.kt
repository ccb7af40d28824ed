/*
 * Builds the personal-information step of a promotion flow in Compose: first name, last name,
 * national id, gender and a day/month/year birthday, saved after a confirmation dialog.
 * PersonalInfoScreen reads the field values from PersonalInfoViewModel's LiveData and its state
 * flow, then hands the values and event-sending lambdas to PersonalInfoContent, which holds only
 * the dialog flag. Each edit goes back up as a PersonalInfoEvent, and the form shows the new value
 * once the viewmodel's LiveData emits it. The birthday spinners are the exception: each keeps its
 * selected label locally, so their display is not driven by the viewmodel.
 */
package com.melnodex.melnodex.ui.promotion.bronze.personalinfo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.melnodex.data.utils.EmptyFieldException
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.promotion.bottomsheet.confirmationDialog
import com.melnodex.melnodex.ui.promotion.util.BaseScaffold
import com.melnodex.melnodex.ui.promotion.util.StepIndicator
import com.melnodex.melnodex.utils.compose.getAccentColor
import com.melnodex.melnodex.utils.compose.getOnBrandColor
import kotlin.text.Regex
import resource.Resource
import steps.PromotionStep
import viewmodel.PersonalInfoEvent
import viewmodel.PersonalInfoViewModel

@Composable
fun PersonalInfoContent(
    firstName: String,
    lastName: String,
    nationalId: String,
    isMale: Boolean,
    onFirstNameChanged: (String) -> Unit,
    onLastNameChanged: (String) -> Unit,
    onNationalIdChanged: (String) -> Unit,
    onIsMaleChanged: (Boolean) -> Unit,
    onDayChanged: (Int) -> Unit,
    onMonthChanged: (Int) -> Unit,
    onYearChanged: (Int) -> Unit,
    onDoneClicked: () -> Unit,
    onNavigationUp: () -> Unit,
    days: List<String>,
    months: List<String>,
    years: List<String>,
    ignoredRegex: Regex,
    onEnglishTypeError: () -> Unit
) {
    // Pressing the save box only raises this flag; the dialog's confirm lambda is the only route
    // to onDoneClicked, so Submit is sent after confirmation and never on the first tap.
    val showDialog = remember { mutableStateOf(false) }

    // The dialog receives the state object itself rather than a copy of its value, so it can read
    // and change the same flag the save box sets.
    if (showDialog.value){
        confirmationDialog (showDialog){
            onDoneClicked()
        }
    }

    val title = stringResource(R.string.title_promotion_personal_info)
    BaseScaffold(title, { onNavigationUp() }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.size(24.dp))
            // Marks PersonalInfo as the current step in the shared progress indicator.
            StepIndicator(PromotionStep.PersonalInfo)
            Spacer(modifier = Modifier.size(32.dp))
            Text(
                text = stringResource(R.string.title_promotion_enter_personal_info),
                style = MaterialTheme.typography.h6.copy(
                    color = getOnBrandColor(MaterialTheme.colors),
                    fontWeight = FontWeight.Bold
                )
            )
            Spacer(modifier = Modifier.size(24.dp))
            // The three text fields share one regex and one error callback; the national id field
            // passes isNumber, so InputField skips the regex check for it and caps it at 10
            // characters.
            InputField(
                title = stringResource(R.string.title_first_name),
                text = firstName,
                onValueChange = onFirstNameChanged,
                regex = ignoredRegex,
                onEnglishTypeError = onEnglishTypeError
            )
            InputField(
                title = stringResource(R.string.title_last_name),
                text = lastName,
                onValueChange = onLastNameChanged,
                regex = ignoredRegex,
                onEnglishTypeError = onEnglishTypeError
            )
            InputField(
                title = stringResource(R.string.title_national_number),
                text = nationalId,
                onValueChange = onNationalIdChanged,
                isNumber = true,
                regex = ignoredRegex,
                onEnglishTypeError = onEnglishTypeError
            )
            GenderRadioGroup(
                isMale = isMale,
                onIsMaleChanged = onIsMaleChanged
            )
            Spacer(modifier = Modifier.size(16.dp))
            Text(
                text = stringResource(R.string.title_promotion_birthday),
                style = MaterialTheme.typography.subtitle1.copy(
                    color = getOnBrandColor(MaterialTheme.colors)
                )
            )
            // Each BirthdayItem has weight 1f, so the three columns split the width left after the
            // two 8 dp spacers equally.
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                BirthdayItem(
                    stringResource(R.string.title_day),
                    dropDownList = days,
                    onValueChange = onDayChanged,
                    modifier = Modifier.weight(1f)
                )
                Spacer(modifier = Modifier.size(8.dp))
                BirthdayItem(
                    stringResource(R.string.title_month),
                    dropDownList = months,
                    onValueChange = onMonthChanged,
                    modifier = Modifier.weight(1f)
                )
                Spacer(modifier = Modifier.size(8.dp))
                // isForYear makes the spinner send the year label's numeric value instead of its
                // list position.
                BirthdayItem(
                    stringResource(R.string.title_year),
                    dropDownList = years,
                    onValueChange = onYearChanged,
                    modifier = Modifier.weight(1f),
                    isForYear = true
                )
            }
            Spacer(modifier = Modifier.size(16.dp))
            // The colour of the text inside is a fixed literal, not a theme colour, so it does not
            // follow theme changes.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.primary, RoundedCornerShape(5))
                    .heightIn(min = 40.dp)
                    .clickable{showDialog.value = true}
            ) {
                Text(
                    stringResource(R.string.title_promotion_save_and_continue),
                    modifier = Modifier.align(Alignment.Center),
                    style = MaterialTheme.typography.button.copy(
                        color = Color(0xFF2A2C32),
                        fontWeight = FontWeight.Medium
                    )
                )
            }
            Spacer(modifier = Modifier.size(16.dp))
        }
    }
}

@Composable
fun PersonalInfoScreen(
    viewModel: PersonalInfoViewModel,
    onDone: () -> Unit,
    onNavigationUp: () -> Unit,
    onErrorHappened: (Throwable) -> Unit,
    onLoading: () -> Unit,
    onEnglishTypeError: () -> Unit,
) {
    // containsMatchIn succeeds as soon as one ASCII letter or digit appears, since the trailing
    // starred class never changes whether a match exists; typing "Ali", or any text that contains
    // a 7, is therefore rejected in the name fields.
    val ignoredRegex = Regex("[a-zA-Z0-9][a-zA-Z0-9]*")
    // Every day from 1 to 31 is offered whatever month is picked; Spinner sends position + 1, so
    // choosing "31" sends 31.
    val days = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13",
        "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27",
        "28", "29", "30", "31")
    // Months come from a string array resource and are sent by position, so the first entry sends
    // 1 and the twelfth sends 12.
    val months = stringArrayResource(R.array.months).toList()
    // The year list holds 46 entries from 1340 to 1385 and is sent by value, so choosing "1385"
    // sends 1385.
    val years = listOf("1340", "1341", "1342", "1343", "1344", "1345", "1346", "1347", "1348",
        "1349", "1350", "1351", "1352", "1353", "1354", "1355", "1356", "1357", "1358", "1359",
        "1360", "1361", "1362", "1363", "1364", "1365", "1366", "1367", "1368", "1369", "1370",
        "1371", "1372", "1373", "1374", "1375", "1376", "1377", "1378", "1379", "1380", "1381",
        "1382", "1383", "1384", "1385")
    // The initial values are used until the LiveData emits: empty strings for the text fields and
    // true for isMale, so the male option starts checked.
    val firstName = viewModel.firstName.observeAsState("")
    val lastName = viewModel.lastName.observeAsState("")
    val nationalId = viewModel.nationalId.observeAsState("")
    val isMale = viewModel.isMale.observeAsState(true)
    // collectAsState is called without an initial value, which requires viewModel.state to be a
    // StateFlow.
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    // Each branch's LaunchedEffect is keyed on viewModel, so it runs once when that branch enters
    // composition, not on every recomposition. Going Error to Loading to Error reports both
    // errors, but a direct Error to Error change keeps the same effect and reports nothing new.
    when (state) {
        is Resource.Success -> LaunchedEffect(key1 = viewModel) {
            onDone()
        }
        is Resource.Error -> {
            LaunchedEffect(key1 = viewModel) {
                // The state delegate is read again inside the coroutine; the cast holds only while
                // the state is still an Error when the effect starts.
                onErrorHappened((state as Resource.Error).error)
            }
        }
        is Resource.Loading -> LaunchedEffect(key1 = viewModel) {
            onLoading()
        }
        is Resource.Empty -> {
            LaunchedEffect(key1 = viewModel) {
                // context.getString is used because stringResource is a composable call and cannot
                // run inside the effect's suspend block. An Empty state is reported through the
                // same error callback, wrapped as EmptyFieldException.
                onErrorHappened(EmptyFieldException(Throwable(context.getString(R.string.error_field_empty))))
            }
        }
        else -> Unit
    }
    // Each callback wraps its value in the matching PersonalInfoEvent; the done callback sends
    // Submit, which carries no data, so the viewmodel submits the values it already holds.
    PersonalInfoContent(
        firstName = firstName.value,
        lastName = lastName.value,
        nationalId = nationalId.value,
        isMale = isMale.value,
        onFirstNameChanged = {
            viewModel.onEvent(PersonalInfoEvent.FirstNameChanged(it))
        },
        onLastNameChanged = {
             viewModel.onEvent(PersonalInfoEvent.LastNameChanged(it))
        },
        onNationalIdChanged = {
             viewModel.onEvent(PersonalInfoEvent.NationalIdChanged(it))
        },
        onIsMaleChanged = {
            viewModel.onEvent(PersonalInfoEvent.IsMaleChanged(it))
        },
        onDayChanged = {
             viewModel.onEvent(PersonalInfoEvent.DayChanged(it))
        },
        onMonthChanged = {
            viewModel.onEvent(PersonalInfoEvent.MonthChanged(it))
        },
        onYearChanged = {
             viewModel.onEvent(PersonalInfoEvent.YearChanged(it))
        },
        onDoneClicked = {
             viewModel.onEvent(PersonalInfoEvent.Submit)
        },
        onNavigationUp = onNavigationUp,
        days = days,
        months = months,
        years = years,
        ignoredRegex = ignoredRegex,
        onEnglishTypeError = onEnglishTypeError
    )
}

/**
 * Shows a read-only field with the chosen label and a drop-down list, and reports a choice as an
 * Int through onValueChange.
 */
@Composable
fun Spinner(
    title: String,
    dropDownList: List<String>,
    onValueChange: (Int) -> Unit,
    isForYear: Boolean = false
) {

    // Controls whether the menu is open and also sets the arrow icon's rotation.
    var expanded by remember { mutableStateOf(false) }

    // Held by remember and set only by picking an item, so a fresh composition starts blank even
    // if the viewmodel already holds a date.
    var selectedText by remember { mutableStateOf("") }

    Column {
        // With enabled = false the field takes no focus or typing, so the empty onValueChange is
        // never needed; the clickable modifier toggles the menu.
        TextField(
            value = selectedText,
            onValueChange = {},
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    colorResource(R.color.divider),
                    RoundedCornerShape(dimensionResource(R.dimen.margin_small))
                )
                .clickable { expanded = !expanded },
            enabled = false,
            trailingIcon = {
                Icon(
                    painter = painterResource(R.drawable.ic_drop_down),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(12.dp)
                        .rotate(
                            if (expanded) 180f else 0f
                        )
                )
            },
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = colorResource(R.color.divider),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            )
        )
        // Tapping outside the menu closes it without changing the selection or calling
        // onValueChange.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
        ) {
            // indexOf returns the first matching position, so with duplicate labels the earlier
            // position is sent. For the day list, "5" sits at index 4 and sends 5. label.toInt()
            // needs a numeric label, which the shown year list always provides.
            dropDownList.forEach { label ->
                DropdownMenuItem(
                    onClick = {
                        selectedText = label
                        expanded = false
                        // Years are sent as their value, days and months as their 1-based position
                        onValueChange(
                            if (isForYear)
                                label.toInt()
                            else
                                dropDownList.indexOf(label) + 1
                        )
                    }
                ) {
                    Text(label)
                }
            }
        }
    }
}

/**
 * Puts a caption above a Spinner; the modifier goes on the outer column so the Row's weight
 * applies to the caption and spinner together.
 */
@Composable
fun BirthdayItem(
    title: String,
    dropDownList: List<String>,
    onValueChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
    isForYear: Boolean = false
) {
    Column(
        modifier = modifier
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.body1.copy(
                color = getOnBrandColor(MaterialTheme.colors)
            )
        )
        Spinner(
            title = title,
            dropDownList = dropDownList,
            isForYear = isForYear,
            onValueChange = onValueChange
        )
    }
}

@Composable
fun GenderRadioGroup(
    isMale: Boolean,
    onIsMaleChanged: (Boolean) -> Unit
) {
    Column {
        Text(
            text = stringResource(R.string.title_promotion_gender),
            style = MaterialTheme.typography.subtitle1.copy(
                color = getOnBrandColor(MaterialTheme.colors)
            )
        )
        Spacer(modifier = Modifier.size(8.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End
        ) {
            // Index 0 is the male option and index 1 the female option; selected is derived from
            // isMale alone, so exactly one of the two is shown checked.
            repeat(2) {
                val selected = (it == 0 && isMale) || (it == 1 && !isMale)
                Row(
                    modifier = Modifier
                        .clickable { onIsMaleChanged(it == 0) },
                    horizontalArrangement = Arrangement.Center
                ) {
                    Image(
                        painter = painterResource(
                            id = if (selected)
                                R.drawable.ic_rd_checked else R.drawable.ic_rd_unchecked
                        ),
                        contentDescription = null
                    )
                    Spacer(modifier = Modifier.size(8.dp))
                    Text(
                        text = if (it == 0) stringResource(R.string.title_promotion_gender_male)
                        else stringResource(R.string.title_promotion_gender_female),
                        style = MaterialTheme.typography.body2.copy(
                            color = getOnBrandColor(MaterialTheme.colors)
                        )
                    )
                }
                // A weighted spacer follows each option, including the last, so the leftover width
                // is split into two equal gaps, one after each option.
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }

}

/**
 * Shows a captioned text field that forwards an edit only when it passes the length and character
 * checks.
 */
@Composable
fun InputField(
    title: String,
    text: String,
    onValueChange: (String) -> Unit,
    isNumber: Boolean = false,
    regex: Regex,
    onEnglishTypeError: () -> Unit
) {
    // Numeric fields allow 10 characters and text fields allow 100.
    val maxLength = if (isNumber) 10 else 100
    Column {
        Text(
            text = title,
            style = MaterialTheme.typography.subtitle1.copy(
                color = getOnBrandColor(MaterialTheme.colors)
            )
        )
        Spacer(modifier = Modifier.size(8.dp))
        TextField(
            value = text,
            onValueChange = {
                if (it.length <= maxLength) {
                    // The regex check runs only for non-numeric fields. A rejected edit calls
                    // onEnglishTypeError and is not forwarded, so the field keeps its previous
                    // text.
                    if (!isNumber && regex.containsMatchIn(it)) onEnglishTypeError() else onValueChange(it)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(
                keyboardType = if (isNumber) KeyboardType.Number else KeyboardType.Text
            ),
            shape = RoundedCornerShape(5),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = getAccentColor(MaterialTheme.colors),
                backgroundColor = colorResource(R.color.divider),
                cursorColor = MaterialTheme.colors.primary,
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent
            )
        )
        Spacer(modifier = Modifier.size(16.dp))
    }
}
