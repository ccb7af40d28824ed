/*
 * Builds one composable lambda per catalog preview and keeps each in its own field of a single
 * object, so every read returns the same instance until someone reassigns the field. Each field is
 * made by composableLambdaInstance with its own integer key and the flag false. Its body calls one
 * catalog composable, passing the composer and the constant 1. Four fields (lambda_1, lambda_4,
 * lambda_58, lambda_62) take only a Composer and an Int; the other seventy-six also take a
 * LazyItemScope, which they forward unchanged. All eighty are built together, in declaration
 * order, when the object is first accessed.
 */
package com.melnodex.melnodex_catalog

import a2.composableLambdaInstance
import g1.LazyItemScope
import t1.Composer

// Holds one composable lambda instance per catalog entry; each key identifies its lambda to the runtime.
object `ComposableSingletons$CatalogKt` {

    /**
     * One of the four fields without a LazyItemScope, so it suits call sites that supply only a
     * Composer and an Int. The incoming Int, named it, is never read. CatalogPreview always gets
     * 1, whatever value the caller passed.
     */
    @JvmField
    var lambda_1 = composableLambdaInstance(1694109156, false) { composer: Composer, it: Int ->
        CatalogPreview(composer, 1)
    } as (Composer, Int) -> Unit

    @JvmField
    var lambda_2 = composableLambdaInstance(910265604, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        ACatalogPreviewDefaultState(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * Identical in shape to lambda_2; only the key and the callee,
     * ACatalogPreviewWithCustomSubtitle, differ. Editing one of these entries never touches the
     * others.
     */
    @JvmField
    var lambda_3 = composableLambdaInstance(1126128173, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        ACatalogPreviewWithCustomSubtitle(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * The second field without a LazyItemScope. Its caller must invoke it with two arguments,
     * because the cast fixes its type as (Composer, Int) -> Unit.
     */
    @JvmField
    var lambda_4 = composableLambdaInstance(-636037530, false) { composer: Composer, it: Int ->
        ACPSample01Preview(composer, 1)
    } as (Composer, Int) -> Unit

    /**
     * From lambda_5 through lambda_19, the number in each field's name matches the AC number in
     * its callee's name: lambda_5 calls AC05, and so on up to lambda_19 calling AC19. Further down
     * that match no longer holds.
     */
    @JvmField
    var lambda_5 = composableLambdaInstance(-1482939188, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC05WithCountDefaultState(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * The trailing cast is checked at runtime only against a three-argument function type, because
     * Kotlin erases the parameter types of function types. A lambda with the right arity but wrong
     * parameter types would pass this cast and fail only when invoked.
     */
    @JvmField
    var lambda_6 = composableLambdaInstance(202960747, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC06WithCountCustomSubtitle(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_7 = composableLambdaInstance(1888860682, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC07WithCountCustomCount(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_8 = composableLambdaInstance(-720206679, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC08WithCountCustomCountAndSubtitle(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * AC09WithCountWhenEmpty is the first of three entries (lambda_9 to lambda_11) whose callee
     * names contain WithCountWhenEmpty. Each still gets only the scope, the composer and 1.
     */
    @JvmField
    var lambda_9 = composableLambdaInstance(965693256, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC09WithCountWhenEmpty(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_10 = composableLambdaInstance(-1643374105, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC10WithCountWhenEmptySubtitle(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_11 = composableLambdaInstance(42525830, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC11WithCountWhenEmptyAsDifferentComposable(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * Starts a run of six SingleStringSelector entries, lambda_12 to lambda_17. They differ only
     * in key and callee, so any change to one body can be copied to the others without adjusting
     * arguments.
     */
    @JvmField
    var lambda_12 = composableLambdaInstance(1728425765, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC12SingleStringSelector(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_13 = composableLambdaInstance(216498731, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC13SingleStringSelectorSampleTwo(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_14 = composableLambdaInstance(1902398666, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC14SingleStringSelectorAllWrapper(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_15 = composableLambdaInstance(-706668695, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC15SingleStringSelectorTwo(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_16 = composableLambdaInstance(979231240, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC16SingleStringSelectorTronV2Data(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_17 = composableLambdaInstance(-1629836121, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC17SingleStringSelectorTronV2AllMocks(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * lambda_18 and lambda_19 call composables whose names differ only in the AC18 and AC19
     * prefix. Only that prefix and their keys tell the two fields apart.
     */
    @JvmField
    var lambda_18 = composableLambdaInstance(56063814, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC18CatalogSingleMonthSelector(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_19 = composableLambdaInstance(1741963749, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC19CatalogSingleMonthSelector(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * Here the field number stops matching the callee's prefix: lambda_20 calls AC03CynaButton.
     * Prefixes such as AC05 and AC19 appear again further down, so find a field by its callee's
     * full name, not by its number.
     */
    @JvmField
    var lambda_20 = composableLambdaInstance(-867103612, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC03CynaButton(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_21 = composableLambdaInstance(818796323, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC04CynaButton(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * ACAll20CatalogButtons follows the two CynaButton entries. Callees whose names start with
     * ACAll or All come after the single entries of the same family, as in lambda_23, lambda_25,
     * lambda_33 and lambda_40.
     */
    @JvmField
    var lambda_22 = composableLambdaInstance(-1790271038, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        ACAll20CatalogButtons(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_23 = composableLambdaInstance(939789164, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        ACAllCynaButton(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * AC20MaskedValueContainer and its companion ACAllMaskedValueContainer in lambda_25 form the
     * shortest single-plus-All pair in the object.
     */
    @JvmField
    var lambda_24 = composableLambdaInstance(-1669278197, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC20MaskedValueContainer(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_25 = composableLambdaInstance(16621738, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        ACAllMaskedValueContainer(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * Begins the currency input run, lambda_26 to lambda_33: seven single entries, then
     * ACAllCurrencyInputs at the end.
     */
    @JvmField
    var lambda_26 = composableLambdaInstance(1702521673, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC21DefaultCurrencyInput(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_27 = composableLambdaInstance(-906545688, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC22CurrencyInput(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_28 = composableLambdaInstance(779354247, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC23CurrencyInput(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * lambda_29 and lambda_30 call two distinct composables, AC24CurrencyInputSzabyst and
     * AC25CurrencyInputSzabyst, each under its own key.
     */
    @JvmField
    var lambda_29 = composableLambdaInstance(-1829713114, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC24CurrencyInputSzabyst(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_30 = composableLambdaInstance(-143813179, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC25CurrencyInputSzabyst(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_31 = composableLambdaInstance(1542086756, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC26CurrencyInputCustomPrefix(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_32 = composableLambdaInstance(-1066980605, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC27CurrencyInputCustomSuffix(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_33 = composableLambdaInstance(1663079597, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        ACAllCurrencyInputs(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * Begins the numeric input run, lambda_34 to lambda_40. It ends with
     * AllNumericInputVariations, the only All callee in this object without an AC prefix.
     */
    @JvmField
    var lambda_34 = composableLambdaInstance(-945987764, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC28NumericInputDefaultSetup(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_35 = composableLambdaInstance(739912171, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC29NumericInputCustomSetup(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * The call's arguments are split across lines, but it passes the same scope, composer and 1 as
     * every single-line call.
     */
    @JvmField
    var lambda_36 = composableLambdaInstance(-1869155190, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC30NumericInputCustomLabelSetupWithTronPercentCalculator(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_37 = composableLambdaInstance(-183255255, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC31NumericInputCustomLabelSetup(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_38 = composableLambdaInstance(1502644680, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC32NumericInputCustomLabelSetup(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_39 = composableLambdaInstance(-1106422681, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC33NumericInputCustomLabelSetup(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_40 = composableLambdaInstance(579477254, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AllNumericInputVariations(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * Begins eight TronCircleIconButton entries, lambda_41 to lambda_48. Five of them (AC37 to
     * AC41) carry SizeChange in their callee name.
     */
    @JvmField
    var lambda_41 = composableLambdaInstance(-2029590107, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC34TronCircleIconButton(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_42 = composableLambdaInstance(-343690172, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC35TronCircleIconButton(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * AC36TronCircleIconButtonDynamicIcon is reached only through this field's fixed arguments.
     * Nothing the caller passes besides the scope can vary what it shows.
     */
    @JvmField
    var lambda_43 = composableLambdaInstance(-1908597266, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC36TronCircleIconButtonDynamicIcon(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_44 = composableLambdaInstance(-222697331, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC37TronCircleIconButtonSizeChange(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_45 = composableLambdaInstance(1463202604, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC38TronCircleIconButtonSizeChange(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_46 = composableLambdaInstance(-1145864757, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC39TronCircleIconButtonSizeChange(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_47 = composableLambdaInstance(540035178, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC40TronCircleIconButtonSizeChange(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_48 = composableLambdaInstance(-2069032183, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC41TronCircleIconButtonSizeChange(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * Three SingleSelectionBottomSheet entries follow, lambda_49 to lambda_51, covering the
     * default, EmptyItems and SizedItems callees.
     */
    @JvmField
    var lambda_49 = composableLambdaInstance(-383132248, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC42SampleSingleSelectionBottomSheetPreview(itemScope, composer, 1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_50 = composableLambdaInstance(1302767687, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC43SampleSingleSelectionBottomSheetEmptyItemsPreview(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_51 = composableLambdaInstance(-1306299674, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC44SampleSingleSelectionBottomSheetSizedItemsPreview(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * AC45BottomShapeDynamic stands alone between the bottom sheet entries and the error run that
     * follows.
     */
    @JvmField
    var lambda_52 = composableLambdaInstance(379600261, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC45BottomShapeDynamic(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * Begins five error entries, lambda_53 to lambda_57. AC46Error and AC50Error share the same
     * name apart from the prefix, so their keys are what tell them apart.
     */
    @JvmField
    var lambda_53 = composableLambdaInstance(-1185306833, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC46Error(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_54 = composableLambdaInstance(500593102, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC47ErrorDifferentMessage(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_55 = composableLambdaInstance(-2108474259, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC48ErrorDifferentIcon(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_56 = composableLambdaInstance(-422574324, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC49ErrorDifferentIconAndMessage(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_57 = composableLambdaInstance(1263325611, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC50Error(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * The third field without a LazyItemScope. Its callee, AC51LoadingOverlayPreview01, is also
     * invoked with only the composer and 1.
     */
    @JvmField
    var lambda_58 = composableLambdaInstance(-220260019, false) { composer: Composer, it: Int ->
        AC51LoadingOverlayPreview01(composer,
            1)
    } as (Composer, Int) -> Unit

    /**
     * AC05GetStartedButton shares the AC05 prefix with lambda_5's callee, although the two are
     * different composables under different keys.
     */
    @JvmField
    var lambda_59 = composableLambdaInstance(-1345741750, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC05GetStartedButton(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * lambda_60 and lambda_61 pair a LoadingItemList states entry with its AllPreviews entry,
     * following the same single-then-aggregate order as the ACAll fields.
     */
    @JvmField
    var lambda_60 = composableLambdaInstance(340158185, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC06LoadingItemListStates(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_61 = composableLambdaInstance(2026058120, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC07LoadingItemListAllPreviews(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * The fourth and last field without a LazyItemScope. Together with lambda_58 it serves the
     * loading overlay previews, which take no item scope.
     */
    @JvmField
    var lambda_62 = composableLambdaInstance(1636451703, false) { composer: Composer, it: Int ->
        AC52LoadingOverlayPreview(composer,
            1)
    } as (Composer, Int) -> Unit

    /**
     * AC08BottomSheet and AC09BottomSheetAllItems are a second bottom sheet pair, separate from
     * lambda_49 to lambda_51.
     */
    @JvmField
    var lambda_63 = composableLambdaInstance(-583009241, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC08BottomSheet(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_64 = composableLambdaInstance(1223883535, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC09BottomSheetAllItems(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_65 = composableLambdaInstance(-1385183826, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC10BottomShapeText(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * From here to the end, every callee name contains InputText: fifteen entries, lambda_66 to
     * lambda_80.
     */
    @JvmField
    var lambda_66 = composableLambdaInstance(300716109, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC11InputTextFieldDefault(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_67 = composableLambdaInstance(1986616044, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC12InputTextFieldUnitSuffixWithCurrencyIcon(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_68 = composableLambdaInstance(-622451317, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC13InputTextFieldRate(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * Four consecutive entries, lambda_69 to lambda_72, call SuffixIcon composables numbered AC14
     * to AC17. Only the key and the prefix separate them.
     */
    @JvmField
    var lambda_69 = composableLambdaInstance(1063448618, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC14InputTextFieldSuffixIcon(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_70 = composableLambdaInstance(-1545618743, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC15InputTextFieldSuffixIcon(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_71 = composableLambdaInstance(140281192, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC16InputTextFieldSuffixIcon(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_72 = composableLambdaInstance(1826181127, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC17InputTextFieldSuffixIcon(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_73 = composableLambdaInstance(261274033, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC53InputTextFieldCustomSuffixUI(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * AC54InputTextFieldMolecleImport is used exactly as spelled. Renaming the callee means
     * updating this call to match.
     */
    @JvmField
    var lambda_74 = composableLambdaInstance(1947173968, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC54InputTextFieldMolecleImport(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_75 = composableLambdaInstance(-661893393, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC18InputTextFieldTronInputValidator(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * AC55InputTextAffectedByInsets is the one entry in this run whose callee says InputText
     * rather than InputTextField. It is still called with the same three arguments.
     */
    @JvmField
    var lambda_76 = composableLambdaInstance(1024006542, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC55InputTextAffectedByInsets(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_77 = composableLambdaInstance(-1585060819, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC56InputTextFieldDefault(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    @JvmField
    var lambda_78 = composableLambdaInstance(100839116, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC57InputTextFieldDefault(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * AC19InputTextFieldMaskedShiba is one of three callees in this object with the AC19 prefix,
     * along with lambda_19's and lambda_80's.
     */
    @JvmField
    var lambda_79 = composableLambdaInstance(1786739051, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC19InputTextFieldMaskedShiba(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * The final field. A new entry follows the same pattern: its own key, the flag false, the
     * constant 1, and the cast matching whether its callee takes a LazyItemScope.
     */
    @JvmField
    var lambda_80 = composableLambdaInstance(-822328310, false) { itemScope: LazyItemScope, composer: Composer, it: Int ->
        AC19InputTextFieldUSDT(itemScope,
            composer,
            1)
    } as (LazyItemScope, Composer, Int) -> Unit
}
