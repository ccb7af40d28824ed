/*
 * Compose UI for a step where the user first picks a national card type and then either records a
 * short front-camera video or supplies a document image. GoldPromotionPictureScreen collects the
 * view model's flows, turns the upload state into navigation and loading callbacks, and passes
 * plain values and event-sending lambdas down to GoldPromotionPictureContent.
 * GoldPromotionPictureContent chooses one sub-screen from two flags: whether a type has been
 * selected and which type it is. The video path shows a notice dialog first, then asks for camera
 * permission, and then switches between a live circular preview and playback of the recorded URI.
 * The recording itself is held in composable state and is replaced on each button press.
 */
package com.melnodex.melnodex.ui.promotion.specialauthenticated.selfievideo

import android.content.Context
import android.net.Uri
import android.os.Build

import androidx.camera.core.CameraSelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.LifecycleOwner

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.common.collect.ImmutableList
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.promotion.specialauthenticated.view.GoldStep
import com.melnodex.melnodex.ui.promotion.specialauthenticated.view.GoldStepIndicator
import com.melnodex.melnodex.ui.promotion.util.BaseScaffold
import com.melnodex.melnodex.ui.promotion.util.NationalCardType
import com.melnodex.melnodex.ui.utils.compose.createVideoCaptureUseCase
import com.melnodex.widgets.designsystem.compose.EverySecondTimer
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.MelnodexDialog
import com.melnodex.widgets.designsystem.compose.MelnodexRadioButton
import com.melnodex.widgets.designsystem.compose.MelnodexUploadFile
import com.melnodex.widgets.designsystem.compose.utils.SetImageByUrl
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum

import state.UiState as BaseViewState

import kotlinx.coroutines.launch

/**
 * Holds no view-model reference: every value comes in as a parameter and every action goes out
 * through a callback, so the same layout can be driven by any caller that supplies them.
 */
@Composable
fun GoldPromotionPictureContent(
    onNavigationUpClicked: () -> Unit,
    videoCompletionUri: String,
    onSaveButtonClicked: () -> Unit,
    OnVideoLoaded: (String) -> Unit,
    lifecycleOwner: LifecycleOwner,
    isSelectedTypeOfNationalCard: Boolean,
    onDescriptionReadButtonClicked: () -> Unit,
    hasVideoAttentionRead: Boolean,
    onVideoAttentionReadClicked: () -> Unit,
    errorMessages: List<String>,
    nationalCardType: NationalCardType,
    onNationalCardTypeChanged: (NationalCardType) -> Unit,
    docUri: Uri? = null,
    onRequestLoadImage: () -> Unit,
    btnIsDisabled: Boolean
) {
    BaseScaffold(
        title = stringResource(R.string.title_promotion_auth_pic),
        onNavigationClicked = onNavigationUpClicked,
        content = {
            // Measured size of the screen content, used to size the loaded document image
            var contentSize by remember {
                mutableStateOf(IntSize.Zero)
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .onSizeChanged {
                        // Written on every size change, so OldNationalCardScreen recomposes with
                        // the new width. Before the first measure the size stays IntSize.Zero,
                        // which gives a document image zero width.
                        contentSize = it
                    }
            ) {
                Box(
                    modifier = Modifier.padding(dimensionResource(R.dimen.margin_normal))
                ) {
                    GoldStepIndicator(GoldStep.Picture)
                }
                // weight(1f) gives this scrolling column only the height left after the step
                // indicator, the spacers and the button, so the button stays below it and does not
                // scroll away.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(fraction = 1f)
                        .verticalScroll(rememberScrollState())
                        .padding(dimensionResource(R.dimen.margin_normal))
                        .weight(1f)
                ) {
                    // A picker while no type is confirmed, then one of two flows. With a selected
                    // type other than OLD or NEW, nothing shows here except the error lines.
                    if (!isSelectedTypeOfNationalCard) {
                        SelectNationalCardTypeScreen(nationalCardType, onNationalCardTypeChanged)
                    } else if (nationalCardType == NationalCardType.OLD) {
                        OldNationalCardScreen(contentSize, docUri, onRequestLoadImage)
                    } else if (nationalCardType == NationalCardType.NEW) {
                        NewNationalCardScreen(
                            videoCompletionUri = videoCompletionUri,
                            lifecycleOwner = lifecycleOwner,
                            onNavigationUpClicked = onNavigationUpClicked,
                            onVideoRecordingFinished = OnVideoLoaded,
                            hasVideoAttentionRead = hasVideoAttentionRead,
                            onVideoAttentionReadClicked = onVideoAttentionReadClicked
                        )
                    }
                    // Error lines always come after the chosen sub-screen, one row per message in
                    // list order. An empty list adds nothing.
                    for (errorMessage in errorMessages) {
                        ErrorMessage(errorMessage)
                    }
                }
                Spacer(modifier = Modifier.size(16.dp))
                // One button serves both phases. Before a type is confirmed it reads "continue"
                // and confirms the choice. Afterwards it reads "send" and submits. btnIsDisabled
                // applies in both phases.
                MelnodexButton(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(R.dimen.margin_normal))
                        .fillMaxWidth(),
                    text = stringResource(
                        if (isSelectedTypeOfNationalCard) R.string.title_send else R.string.title_continue
                    ),
                    buttonSize = ButtonSizeEnum.NORMAL,
                    isDisabled = btnIsDisabled,
                    onClick = {
                        if (isSelectedTypeOfNationalCard) {
                            onSaveButtonClicked()
                        } else {
                            onDescriptionReadButtonClicked()
                        }
                    }
                )
                Spacer(modifier = Modifier.size(16.dp))
            }
        }
    )
}

/**
 * This screen wires the view model's flows into GoldPromotionPictureContent and turns UI actions
 * into GoldSelfiePictureEvent calls.
 */
@Composable
fun GoldPromotionPictureScreen(
    viewModel: GoldSelfiePictureViewModel,
    onNavigationUpClicked: () -> Unit,
    onDone: () -> Unit,
    onErrorHappened: (Throwable) -> Unit,
    onLoading: () -> Unit,
    lifecycleOwner: LifecycleOwner,
    onLoadingFinished: () -> Unit,
    docUri: Uri? = null,
    onRequestLoadImage: () -> Unit
) {
    // Each collected value recomposes this screen when its flow emits, and the new value is then
    // passed into GoldPromotionPictureContent.
    val uiState by viewModel.uiState.collectAsState()
    val videoUri by viewModel.videoUri.collectAsState()
    // Whether the card type has been chosen. It drives which sub-screen shows, the button label
    // and the click action.
    val isSelectedTypeOfNationalCard by viewModel.nationalCardTypeSelected.collectAsState()
    val hasVideoAttentionRead by viewModel.videoRuleAttentionRead.collectAsState()
    // messages and nationalCardType need an explicit initial value, so NEW and an empty list are
    // shown until those flows first emit.
    val errorMessages by viewModel.messages.collectAsState(initial = emptyList())
    val nationalCardType by viewModel.nationalCardType.collectAsState(initial = NationalCardType.NEW)
    // The button is off while the chosen type still waits for its video or picture.
    val btnIsDisabled by viewModel.btnIsDisabled.collectAsState()

    // Each branch has its own LaunchedEffect keyed on the same viewModel. A callback fires when
    // uiState moves into a different branch, but not again while it stays there. For example,
    // Loading → Error → Loading calls onLoading, onErrorHappened, then onLoading again. Two Error
    // values in a row call onErrorHappened only once.
    when (uiState) {
        is BaseViewState.Data<*> -> {
            // The cast only reads isDone. isDone true and false are separate call sites, so moving
            // from not-done to done still fires onDone.
            if ((uiState as BaseViewState.Data<UploadStatus>).data.isDone) {
                // onDone runs in the effect's coroutine rather than during composition, so
                // navigation is not triggered from inside a composable body.
                LaunchedEffect(viewModel) {
                    onDone()
                }
            } else {
                LaunchedEffect(viewModel) {
                    onLoadingFinished()
                }
            }
        }

        is BaseViewState.Error -> {
            // The error captured when this effect launches is the one reported. A later Error with
            // a different throwable, without leaving this branch, is not passed on.
            LaunchedEffect(viewModel) {
                onErrorHappened((uiState as BaseViewState.Error).error)
            }
        }

        is BaseViewState.Loading -> {
            LaunchedEffect(viewModel) {
                onLoading()
            }
        }

        else -> {}
    }

    // Sent once for each viewModel instance when the screen enters composition, before any user
    // event, so the button state does not wait for the first user action.
    LaunchedEffect(viewModel) {
        viewModel.handleEvent(GoldSelfiePictureEvent.CheckBtnIsDisabled)
    }

    GoldPromotionPictureContent(
        onNavigationUpClicked = onNavigationUpClicked,
        videoCompletionUri = videoUri,
        onSaveButtonClicked = {
           when(nationalCardType){
               // The submit event depends on the card type. NEW sends the recorded video, and
               // every other type, OLD included, sends the picture upload event.
               NationalCardType.NEW ->  viewModel.handleEvent(GoldSelfiePictureEvent.SendSelfieVideo)
               else -> viewModel.handleEvent(GoldSelfiePictureEvent.UploadUserSelfiePic)
           }
        },
        OnVideoLoaded = {
            viewModel.handleEvent(
                GoldSelfiePictureEvent.VideoUriChanged(it)
            )
        },
        lifecycleOwner = lifecycleOwner,
        isSelectedTypeOfNationalCard = isSelectedTypeOfNationalCard,
        onDescriptionReadButtonClicked = {
            viewModel.handleEvent(GoldSelfiePictureEvent.NationalCardTypeSelected)
        },
        hasVideoAttentionRead = hasVideoAttentionRead,
        onVideoAttentionReadClicked = {
            viewModel.handleEvent(GoldSelfiePictureEvent.VideoRuleAttentionRead)
        },
        errorMessages = errorMessages,
        nationalCardType = nationalCardType,
        onNationalCardTypeChanged = {
            viewModel.handleEvent(GoldSelfiePictureEvent.NationalCardTypeChanged(it))
        },
        docUri = docUri,
        onRequestLoadImage = onRequestLoadImage,
        btnIsDisabled = btnIsDisabled
    )
}

/**
 * The radio options are ordered new first, then old. The click handler below depends on that
 * order.
 */
@Composable
fun SelectNationalCardTypeScreen(
    nationalCardType: NationalCardType,
    onNationalCardTypeChanged: (NationalCardType) -> Unit
) {
    val options = listOf(
        stringResource(R.string.label_new_national_card),
        stringResource(R.string.label_old_national_card)
    )
    Text(
        text = stringResource(R.string.title_select_national_card_type),
        style = MaterialTheme.typography.body1
    )
    Spacer(
        modifier = Modifier.size(dimensionResource(R.dimen.margin25dp))
    )
    // The index is mapped back to a type: 0 gives NEW and any other index gives OLD. For example,
    // tapping the second option (index 1) reports NationalCardType.OLD.
    MelnodexRadioButton(
        radioOptions = options,
        selectedIndex = nationalCardType.getIndex(),
        onClick = {
            onNationalCardTypeChanged(if (it == 0) NationalCardType.NEW else NationalCardType.OLD)
        }
    )
}

/**
 * The recording is passed in rather than created here, so the timer callback can stop whatever
 * recording the parent currently holds. A null recording makes that stop a no-op.
 */
@Composable
fun VideoCaptureScreen(
    recording: Recording? = null,
    previewView: PreviewView,
    recordingStarted: MutableState<Boolean>
) {
    Box(
        contentAlignment = Alignment.Center
    ) {
        // EverySecondTimer receives the shared recordingStarted state. Its completion callback
        // turns the flag off first, which re-enables the record button in the parent, and then
        // stops the active recording.
        EverySecondTimer(
            recordingStarted,
            6,
            {
                recordingStarted.value = false
                recording?.stop()
            },
            188.dp,
            6.dp,
            colorResource(R.color.gray_200),
            MaterialTheme.colors.primary
        )

        // The same remembered PreviewView is returned by the factory on every call. It is also the
        // view handed to createVideoCaptureUseCase, so the camera frames appear inside this 160dp
        // circle, which is drawn inside the 188dp timer ring.
        AndroidView(
            factory = {
                previewView
            },
            modifier = Modifier
                .align(Alignment.Center)
                .clip(CircleShape)
                .size(160.dp)
        )
    }
}

/**
 * Owns the camera state for the video flow: the permission state, the current Recording, the
 * PreviewView, the VideoCapture use case and the recording flag. All of them are remembered, so
 * they survive recomposition.
 */
@Composable
@OptIn(ExperimentalPermissionsApi::class)
fun VideoCapturingWithSerialNumberScreen(
    videoCompletionUri: String,
    lifecycleOwner: LifecycleOwner,
    onVideoRecordingFinished: (String) -> Unit,
    onNavigationUpClicked: () -> Unit
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val permissionsList = mutableListOf(
        "android.permission.CAMERA"
    )

    // Storage write permission is added only on API 28 and lower. For example, API 28 requests
    // CAMERA and WRITE_EXTERNAL_STORAGE, while API 29 requests only CAMERA.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
        permissionsList.add("android.permission.WRITE_EXTERNAL_STORAGE")

    val permissionState = rememberMultiplePermissionsState(permissionsList)

    // The current recording lives here. The button replaces it with whatever startStopRecording
    // returns, and VideoCaptureScreen reads it for the timer's stop.
    var recording: Recording? by remember { mutableStateOf<Recording?>(null) }
    val view: PreviewView = remember {
        PreviewView(context)
    }
    // This starts as null and is filled in asynchronously by the coroutine below. A button press
    // before that finishes passes a state whose value is still null.
    val videoCapture: MutableState<VideoCapture<Recorder>?> = remember {
        mutableStateOf(null)
    }

    val recordingStarted = remember {
        mutableStateOf(false)
    }

    val cameraSelector: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA

    // The permission request is launched once when this screen enters composition.
    LaunchedEffect(Unit) {
        permissionState.launchMultiplePermissionRequest()
    }

    // SideEffect runs after each successful recomposition of this screen. Each run launches a
    // coroutine that builds the capture use case for the front camera on lifecycleOwner and stores
    // it in videoCapture.
    SideEffect {
        coroutineScope.launch {
            videoCapture.value = context.createVideoCaptureUseCase(
                lifecycleOwner, cameraSelector, view
            )
        }
    }

    // Camera preview and recording controls appear only inside the granted content. Until then the
    // not-granted dialog takes their place.
    PermissionsRequired(multiplePermissionsState = permissionState, permissionsNotGrantedContent = {
        PermissionsNotGrantedView(permissionState)
    }, permissionsNotAvailableContent = {
        PermissionsNotAvailableView(context, onNavigationUpClicked)
    }, content = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // An empty videoCompletionUri selects the live camera preview. Any other value is
            // treated as a recorded video and played back.
            if (videoCompletionUri == "") {
                VideoCaptureScreen(recording, view, recordingStarted)
            } else {
                VideoPreviewScreen(videoCompletionUri)
            }

            Spacer(
                modifier = Modifier.size(dimensionResource(R.dimen.margin_normal))
            )

            Row(
                modifier = Modifier.fillMaxWidth(fraction = 1f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Bottom
            ) {
                // The label switches to re-record once a URI exists. The button is disabled while
                // recordingStarted is true, so while a recording runs it cannot be pressed again,
                // and the stop comes from the timer callback.
                MelnodexButton(
                    text = stringResource(
                        if (videoCompletionUri != "") R.string.label_re_recording
                        else R.string.label_video_recording
                    ),
                    backgroundColor = colorResource(R.color.error_400),
                    startIcon = { Box {} },
                    onClick = {
                        recording = startStopRecording(
                            videoCompletionUri,
                            onVideoRecordingFinished,
                            recording,
                            videoCapture,
                            recordingStarted,
                            context
                        )
                    },
                    buttonSize = ButtonSizeEnum.BIG,
                    isDisabled = recordingStarted.value,
                    style = MaterialTheme.typography.body2.copy(
                        color = Color.White,
                        fontSize = 14.sp
                    )
                )
            }
        }
    })
}

/**
 * Plays a single video URI in a tappable circle and keeps a play icon in sync with the player's
 * state.
 */
@Composable
fun VideoPreviewScreen(uri: String) {
    val context = LocalContext.current
    // The player is built, given the media item and prepared once per context. Because
    // playWhenReady is true, playback begins on its own as soon as the player is ready.
    val exoPlayer = remember(context) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItems(
                ImmutableList.of(
                    MediaItem.fromUri(uri)
                )
            )
            playWhenReady = true
            prepare()
        }
    }

    // This flag is written on tap and whenever the player's playing state changes, so it also
    // follows playback that starts or ends on its own.
    val isExoPlayerOnPlayingMode = remember {
        mutableStateOf(false)
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ConstraintLayout(
            modifier = Modifier
                .size(180.dp)
                .clip(CircleShape)
                .clickable {
                    // Tapping the circle toggles between pause and play. The flag is then read
                    // back from isPlaying, and the listener below keeps it correct if the change
                    // only takes effect later.
                    if (exoPlayer.isPlaying)
                        exoPlayer.pause()
                    else
                        exoPlayer.play()

                    isExoPlayerOnPlayingMode.value = exoPlayer.isPlaying
                }
                .fillMaxWidth()
        ) {
            val (player, playButton) = createRefs()

            AndroidView(
                factory = {
                    StyledPlayerView(it).apply {
                        this.player = exoPlayer
                    }
                },
                modifier = Modifier.constrainAs(player) {
                    linkTo(parent.start, parent.top, parent.end, parent.bottom)
                }
            )

            // The play icon shows whenever the flag says the player is not playing, including
            // before playback first starts and after the video ends.
            if (!isExoPlayerOnPlayingMode.value) {
                Icon(
                    imageVector = Icons.Filled.PlayArrow,
                    contentDescription = "",
                    modifier = Modifier.constrainAs(playButton) {
                        centerTo(parent)
                    },
                    tint = Color.White
                )
            }
        }
    }
    // The player belongs to this composable. When it leaves composition, the listener is removed
    // and then the player is released, so nothing may use exoPlayer after dispose.
    DisposableEffect(Unit) {
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                isExoPlayerOnPlayingMode.value = isPlaying
            }
        }
        exoPlayer.addListener(listener)
        onDispose {
            exoPlayer.removeListener(listener)
            exoPlayer.release()
        }
    }
}

/**
 * Shows one message as a red dot followed by the text in the theme's error color.
 */
@Composable
private fun ErrorMessage(errorMessage: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(R.dimen.margin_normal)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Padding is applied after size, so it sits inside the 12dp box. The drawing area becomes
        // 12dp wide and 8dp tall, and drawCircle's default radius gives an 8dp dot placed 4dp from
        // the top.
        Canvas(
            modifier = Modifier
                .size(12.dp)
                .padding(top = 4.dp),
            onDraw = {
                drawCircle(color = Color.Red)
            })

        Spacer(
            modifier = Modifier.size(8.dp)
        )
        Text(
            text = errorMessage,
            style = MaterialTheme.typography.body2.copy(
                color = MaterialTheme.colors.error
            )
        )
    }
}

/**
 * This flow has two stages, gated by hasVideoAttentionRead: first the notice dialog, then the
 * recording screen.
 */
@Composable
private fun NewNationalCardScreen(
    videoCompletionUri: String,
    lifecycleOwner: LifecycleOwner,
    onNavigationUpClicked: () -> Unit,
    onVideoRecordingFinished: (String) -> Unit,
    hasVideoAttentionRead: Boolean,
    onVideoAttentionReadClicked: () -> Unit
) {
    // The recorder, and with it the permission request and the camera setup, enters composition
    // only after the notice has been accepted.
    if (hasVideoAttentionRead) {
        Text(
            text = stringResource(R.string.message_auth_video_text),
            style = MaterialTheme.typography.body1
        )

        Spacer(
            modifier = Modifier.size(32.dp)
        )

        VideoCapturingWithSerialNumberScreen(
            videoCompletionUri = videoCompletionUri,
            lifecycleOwner = lifecycleOwner,
            onVideoRecordingFinished = { onVideoRecordingFinished(it) },
            onNavigationUpClicked = onNavigationUpClicked
        )

        Spacer(
            modifier = Modifier.size(16.dp)
        )
    } else {
        // Accepting the dialog only reports the event. The recorder appears once the view model
        // turns hasVideoAttentionRead to true and this screen recomposes.
        MelnodexDialog(
            stringResource(R.string.video_notice_face_recognize_hijab),
            {},
            onAcceptClicked = {
                onVideoAttentionReadClicked()
            }
        )
    }
}

/**
 * The OLD card flow consists of instructions, a commitment statement, an example image, and then
 * either an upload control or the chosen document image.
 */
@Composable
private fun OldNationalCardScreen(
    contentSize: IntSize,
    docUri: Uri? = null,
    onRequestLoadImage: () -> Unit
) {
    Text(
        text = stringResource(R.string.lable_upload_pic),
        style = MaterialTheme.typography.body1
    )
    Spacer(
        modifier = Modifier.size(16.dp)
    )
    Row(
        modifier = Modifier
            .fillMaxWidth(fraction = 1f)
            .padding(top = dimensionResource(R.dimen.margin_normal)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The same 12dp-box, 4dp-top-padding dot as ErrorMessage, drawn in black as a bullet for
        // the commitment heading.
        Canvas(
            modifier = Modifier
                .size(12.dp)
                .padding(top = 4.dp),
            onDraw = {
                drawCircle(color = Color.Black)
            })

        Spacer(
            modifier = Modifier.size(8.dp)
        )
        Text(
            text = stringResource(R.string.lable_commitment),
            style = MaterialTheme.typography.body2
        )
    }
    Spacer(
        modifier = Modifier.size(8.dp)
    )
    Text(
        text = stringResource(R.string.lable_commitment_text),
        style = MaterialTheme.typography.body2
    )
    Spacer(
        modifier = Modifier.size(dimensionResource(R.dimen.margin_20dp))
    )

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_correct_doc_check),
            contentDescription = null,
            modifier = Modifier.padding(end = 16.dp)
        )
        Spacer(
            modifier = Modifier.size(dimensionResource(R.dimen.margin_small))
        )
        Text(
            text = stringResource(R.string.title_correct_doc_format),
            style = MaterialTheme.typography.body2
        )
    }
    Spacer(
        modifier = Modifier.size(24.dp)
    )
    Image(
        painter = painterResource(R.drawable.selfie_correct_image),
        contentDescription = null
    )
    Spacer(
        modifier = Modifier.size(24.dp)
    )
    // Once a document URI exists, its image replaces the upload control. Tapping the image calls
    // onRequestLoadImage again, so the user can choose a different file.
    if (docUri != null) {
        // The width is the measured content width from the outer column, in pixels. The height is
        // fixed at 200.
        SetImageByUrl(
            width = contentSize.width,
            height = 200,
            url = docUri,
            onClicked = onRequestLoadImage
        )
    } else {
        // Without a document, the upload control's own request handler calls the same
        // onRequestLoadImage callback as tapping a loaded image.
        MelnodexUploadFile(
            onRequestLoadImage = { onRequestLoadImage() },
            isErrorOccurred = mutableStateOf(false)
        )
    }
}

/**
 * The only way out of this dialog is accepting it, which navigates up rather than asking for the
 * permissions again.
 */
@Composable
private fun PermissionsNotAvailableView(context: Context, onNavigationUpClicked: () -> Unit) {
    MelnodexDialog(
        stringResource(R.string.title_permission_needed),
        {},
        body = {
            Text(text = buildString {
                append(stringResource(R.string.message_permission_needed))
                append("\"")
                append(context.packageManager.getApplicationLabel(context.applicationInfo))
                append("\"")
                append(stringResource(R.string.message_permission_needed_cont))
            })
        },
        onAcceptClicked = { onNavigationUpClicked() })
}

/**
 * Accepting this dialog launches the permission request again for every permission in the state's
 * list.
 */
@Composable
@OptIn(ExperimentalPermissionsApi::class)
private fun PermissionsNotGrantedView(permissionState: MultiplePermissionsState) {
    MelnodexDialog(
        stringResource(R.string.title_permission_needed),
        {},
        body = {
            Text(
                text = stringResource(R.string.message_permission_needed),
                style = MaterialTheme.typography.body1
            )
        },
        onAcceptClicked = { permissionState.launchMultiplePermissionRequest() })
}

/**
 * The content once every permission is granted; until then the not-granted content, which asks
 * again (the served accompanist-permissions no longer has this composable).
 */
@Composable
@OptIn(ExperimentalPermissionsApi::class)
private fun PermissionsRequired(
    multiplePermissionsState: MultiplePermissionsState,
    permissionsNotGrantedContent: @Composable () -> Unit,
    permissionsNotAvailableContent: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    // allPermissionsGranted is true only when every requested permission is granted. On API 28 and
    // lower, for example, camera alone is not enough, because storage is also in the list.
    if (multiplePermissionsState.allPermissionsGranted) content() else permissionsNotGrantedContent()
}
