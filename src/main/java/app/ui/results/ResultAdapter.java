/*
 * Binds a list of ResultItem rows to RecyclerView items. onCreateViewHolder inflates a row and
 * resolves each required child view into an AdapterItemBinding, and onBindViewHolder fills that
 * binding from the item at its position. The row image comes either from the item's output URI
 * through a helper, or from its input URI through a Glide request built by hand; resource URIs get
 * a version and night-mode cache signature. Row and delete clicks travel from ResultViewHolder
 * through IndexAction back to the two Function2 callbacks, together with the position and the
 * item.
 */
package app.ui.results;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cache.CacheKey;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.textview.MaterialTextView;

import common.Helpers;

import databinding.AdapterItemBinding;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.model.ResultItem;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import net.garnovan.android.pngopt.R;

import requests.BaseOptions;

import scaling.CenterCropTransform;
import scaling.CenterInsideTransform;
import scaling.DownsampleMode;
import scaling.FitCenterTransform;

import signatures.UiModeSignature;
import signatures.VersionKey;
import signatures.VersionSignatures;

import support.KotlinHelpers;

import targets.ImageTarget;

import threading.ThreadChecks;

import viewtools.ViewFinder;

public final class ResultAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * When false, the delete button is hidden on every row; when true, it is hidden only while an
     * item's status is 1.
     */
    public final boolean showButtons;
    /**
     * Chooses the image source in onBindViewHolder: true loads the output URI through
     * KotlinHelpers.loadInto, and false loads the input URI through Glide.
     */
    public final boolean loadFromUri;
    /**
     * Called with (position, item) by IndexAction kind 0 when a row is tapped.
     */
    public final Function2 onItemClicked;
    /**
     * Called with (position, item) by IndexAction kind 1 when the delete button is tapped.
     */
    public final Function2 onItemDeleteClicked;

    /**
     * Starts as an empty list, so the adapter reports zero rows until a list is assigned;
     * getItemCount, onBindViewHolder and the click actions all index into whichever list is
     * current.
     */
    public List items;

    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    public final LayoutInflater inflater;

    public ResultAdapter(Context context,
                         boolean showButtons,
                         boolean loadFromUri,
                         Function2 onItemClicked,
                         Function2 onItemDeleteClicked) {
        super();
        KotlinHelpers.checkNotNullParameter(context, "context");
        this.context = context;
        this.showButtons = showButtons;
        this.loadFromUri = loadFromUri;
        this.onItemClicked = onItemClicked;
        this.onItemDeleteClicked = onItemDeleteClicked;
        this.items = CollectionsKt.emptyList();
        LayoutInflater layoutInflaterRef = LayoutInflater.from(context);
        KotlinHelpers.checkNotNullExpressionValue(layoutInflaterRef, "from(...)");
        inflater = layoutInflaterRef;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ResultViewHolder itemHolder = (ResultViewHolder) holder;
        KotlinHelpers.checkNotNullParameter(itemHolder, "itemViewHolder");
        ResultItem itemRef = (ResultItem) this.items.get(position);
        Context contextRef = this.context;
        KotlinHelpers.checkNotNullParameter(contextRef, "context");
        KotlinHelpers.checkNotNullParameter(itemRef, "item");
        AdapterItemBinding binding = itemHolder.binding;
        binding.textViewName.setText(itemRef.name);
        boolean loadFromUri = this.loadFromUri;
        String str = itemRef.inputUri;
        AppCompatImageView imageViewRef = binding.imageView;
        // Output URI path: a null outputUri is turned into an empty string before it is handed to
        // loadInto.
        if (loadFromUri) {
            KotlinHelpers.checkNotNullExpressionValue(imageViewRef, "imageView");
            String outputUri = itemRef.outputUri;
            KotlinHelpers.loadInto(outputUri == null ? "" : outputUri, imageViewRef);
        } else {
            // Input URI path: builds a Drawable request on the Glide RequestManager for this
            // context and loads the parsed input URI into it.
            RequestManager requestManagerRef = Glide.with(contextRef);
            Uri thirdUri = Uri.parse(str);
            requestManagerRef.getClass();
            RequestBuilder activeUriRequestRef = new RequestBuilder(requestManagerRef.glide, requestManagerRef, Drawable.class, requestManagerRef.context);
            RequestBuilder requestUriRef = activeUriRequestRef.load(thirdUri);

            // resource URIs are keyed by the app version and the night mode
            if (thirdUri != null && "android.resource".equals(thirdUri.getScheme())) {
                Context requestContext = activeUriRequestRef.context;
                BaseOptions themedRequestRef = (RequestBuilder) requestUriRef.theme(requestContext.getTheme());
                String packageName = requestContext.getPackageName();
                ConcurrentHashMap concurrentMapRef = VersionSignatures.PACKAGE_KEYS;
                // Signatures are cached per package name in a static map shared by all adapters,
                // so the package info lookup runs only on the first miss.
                CacheKey signatureRef = (CacheKey) concurrentMapRef.get(packageName);
                if (signatureRef == null) {
                    PackageInfo packageInfoRef;
                    try {
                        packageInfoRef = requestContext.getPackageManager().getPackageInfo(requestContext.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException notFound) {
                        Log.e("AppVersionSignature", "Cannot resolve info for" + requestContext.getPackageName(), notFound);
                        packageInfoRef = null;
                    }

                    // The version code becomes the cache key; if the package cannot be resolved, a
                    // random UUID is used instead, and it stays fixed for the process once it is
                    // stored in the map.
                    String versionToCacheRef = packageInfoRef != null ? String.valueOf(packageInfoRef.versionCode)
                            : UUID.randomUUID().toString();

                    VersionKey updatedSignatureRef = new VersionKey(versionToCacheRef);
                    // putIfAbsent returns the key another thread stored first, if there is one;
                    // using that key keeps every caller on one shared value, and the new key is
                    // used only when putIfAbsent returns null.
                    signatureRef = (CacheKey) concurrentMapRef.putIfAbsent(packageName, updatedSignatureRef);
                    if (signatureRef == null) {
                        signatureRef = updatedSignatureRef;
                    }
                }

                // Masking uiMode with 0x30, Android's UI_MODE_NIGHT_MASK, keeps only the
                // night-mode bits; for example, a uiMode of 0x21 gives 0x20.
                int nightMode = requestContext.getResources().getConfiguration().uiMode & 0x30;
                requestUriRef = (RequestBuilder) themedRequestRef.signature(new UiModeSignature(nightMode, signatureRef));
            }
            requestUriRef.getClass();
            ThreadChecks.assertMainThread();
            Helpers.checkNotNull(imageViewRef);

            BaseOptions imageRequestUriRef;
            // A scale-type transform is derived only when option bit 2048 is clear, transforms are
            // allowed and the view has a scale type; otherwise the request's options are used
            // unchanged.
            if (!BaseOptions.isSet(requestUriRef.fields, 2048) && requestUriRef.transformationAllowed && imageViewRef.getScaleType() != null) {
                switch (imageViewRef.getScaleType()) {
                    case CENTER_CROP:
                        // The builder is cloned before the optional transform is added, so
                        // requestUriRef keeps its own options and the transformed copy is passed
                        // separately to into.
                        imageRequestUriRef = requestUriRef.clone().optionalTransform(DownsampleMode.CENTER_CROP, new CenterCropTransform());
                        break;
                    case CENTER_INSIDE:
                    // FIT_XY shares the center-inside transform and the three FIT_ position types
                    // map to fit-center; both groups set scaleOnlyOrNoTransform on the copy.
                    case FIT_XY: {
                        imageRequestUriRef = requestUriRef.clone().optionalTransform(DownsampleMode.CENTER_INSIDE, new CenterInsideTransform());
                        imageRequestUriRef.scaleOnlyOrNoTransform = true;
                        break;
                    }
                    case FIT_CENTER:
                    case FIT_START:
                    case FIT_END: {
                        imageRequestUriRef = requestUriRef.clone().optionalTransform(DownsampleMode.FIT_CENTER, new FitCenterTransform());
                        imageRequestUriRef.scaleOnlyOrNoTransform = true;
                        break;
                    }
                    // The remaining scale types, CENTER and MATRIX, load without an added
                    // transform.
                    default:
                        imageRequestUriRef = requestUriRef;
                        break;
                }
            } else {
                imageRequestUriRef = requestUriRef;
            }

            // The target type follows the transcode class: Bitmap gets ImageTarget mode 0, any
            // Drawable type gets mode 1, and anything else throws. With the Drawable.class builder
            // created above, mode 1 is the branch taken here.
            Class resourceClass = requestUriRef.transcodeClass;
            ImageTarget targetRef;
            if (Bitmap.class.equals(resourceClass)) {
                targetRef = new ImageTarget(imageViewRef, 0);
            } else {
                if (!Drawable.class.isAssignableFrom(resourceClass)) {
                    throw new IllegalArgumentException("Unhandled class: " + resourceClass + ", try .as*(Class).transcode(ResourceTranscoder)");
                }

                targetRef = new ImageTarget(imageViewRef, 1);
            }

            requestUriRef.into(targetRef, imageRequestUriRef);
        }

        AppCompatImageView statusView = binding.imageViewStatus;
        int resId = 0;
        // Status chooses the row's status icon: 0 hourglass, 1 converting, 2 done, 3 error, 4
        // cancel; any other value gives resource id 0, which leaves the view without an image.
        switch (itemRef.status) {
            case 0:
                resId = R.drawable.ic_hourglass_empty_black_24dp;
                break;
            case 1:
                resId = R.drawable.ic_converting_black_24dp;
                break;
            case 2:
                resId = R.drawable.ic_done_black_24dp;
                break;
            case 3:
                resId = R.drawable.ic_error_black_24dp;
                break;
            case 4:
                resId = R.drawable.ic_cancel_black_24dp;
                break;
            default:
                resId = 0;
                break;
        }
        statusView.setImageResource(resId);
        // An item written over its input has no output folder; its save-to row is hidden below.
        binding.textViewSaveTo.setText(contextRef.getString(R.string.format_item_saved_path, itemRef.outputFolder == null ? "" : itemRef.outputFolder.displayPath(), itemRef.outputName));
        boolean showButtons = this.showButtons;
        int sizeVisibility = 8;
        // 8 is View.GONE and 0 is View.VISIBLE; the delete button is shown only when buttons are
        // enabled and status is not 1, so showButtons true with status 2 gives 0.
        int buttonVisibility = showButtons && itemRef.status != 1 ? 0 : 8;
        binding.buttonDelete.setVisibility(buttonVisibility);

        boolean sameUri = KotlinHelpers.areEqual(str, itemRef.outputUri);
        // resultBinding is the same AdapterItemBinding as binding; the size and save-to views are
        // reached through it.
        AdapterItemBinding item = itemHolder.resultBinding;
        item.viewGroupSaveTo.setVisibility(sameUri ? 8 : 0);

        TextView inputSizeText = item.textViewInputSize;
        int paintFlags = inputSizeText.getPaintFlags();
        // Bit 16 is Paint.STRIKE_THRU_TEXT_FLAG: the input size is struck through for status 2 and
        // the flag is cleared otherwise, which matters because a recycled holder would otherwise
        // keep the strike from its previous item.
        if (itemRef.status == 2) {
            paintFlags = paintFlags | 16;
        } else {
            paintFlags = paintFlags & ~16;
        }

        inputSizeText.setPaintFlags(paintFlags);
        inputSizeText.setText(itemRef.inputSize);
        item.textViewOutputSize.setText(itemRef.outputSize);
        int statusValue = itemRef.status;
        // The saved-output views stay GONE while status is 0 or 1 and become visible for every
        // other status; for example, status 3 shows them.
        if (statusValue != 1 && statusValue != 0) {
            sizeVisibility = 0;
        }

        item.textViewOutputSavedLabel.setVisibility(sizeVisibility);
        MaterialTextView outputSavedTextView = item.textViewOutputSaved;
        outputSavedTextView.setVisibility(sizeVisibility);
        // savedPercent is boxed as a Float so that the format string's placeholder receives a
        // number.
        outputSavedTextView.setText(contextRef.getString(R.string.format_output_saved, Float.valueOf(itemRef.savedPercent)));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        KotlinHelpers.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View itemViewRef = this.inflater.inflate(R.layout.adapter_item, parent, false);
        // viewId always holds the id currently being looked up, so on failure the exception below
        // names the first missing child.
        int viewId = R.id.button_delete;

        // Each lookup runs only when the previous one succeeded, so the order of these checks
        // decides which view is reported when several are missing.
        AppCompatImageButton foundDeleteButton = (AppCompatImageButton) ViewFinder.findChildViewById(itemViewRef, R.id.button_delete);
        if (foundDeleteButton != null) {
            AppCompatImageButton deleteButtonRef = foundDeleteButton;
            viewId = R.id.image_view;
            AppCompatImageView foundImageView = (AppCompatImageView) ViewFinder.findChildViewById(itemViewRef, R.id.image_view);
            if (foundImageView != null) {
                AppCompatImageView imageViewRef = foundImageView;
                viewId = R.id.image_view_status;
                AppCompatImageView foundStatusView = (AppCompatImageView) ViewFinder.findChildViewById(itemViewRef, R.id.image_view_status);
                if (foundStatusView != null) {
                    AppCompatImageView imageViewStatusRef = foundStatusView;
                    viewId = R.id.text_view_input_size;
                    MaterialTextView foundInputSize = (MaterialTextView) ViewFinder.findChildViewById(itemViewRef, R.id.text_view_input_size);
                    if (foundInputSize != null) {
                        MaterialTextView inputSizeTextRef = foundInputSize;
                        viewId = R.id.text_view_name;
                        MaterialTextView foundName = (MaterialTextView) ViewFinder.findChildViewById(itemViewRef, R.id.text_view_name);
                        if (foundName != null) {
                            MaterialTextView nameTextRef = foundName;
                            viewId = R.id.text_view_output_saved;
                            MaterialTextView foundOutputSaved = (MaterialTextView) ViewFinder.findChildViewById(itemViewRef, R.id.text_view_output_saved);
                            if (foundOutputSaved != null) {
                                MaterialTextView outputSavedRef = foundOutputSaved;
                                viewId = R.id.text_view_output_saved_label;
                                MaterialTextView foundOutputSavedLabel = (MaterialTextView) ViewFinder.findChildViewById(itemViewRef, R.id.text_view_output_saved_label);
                                if (foundOutputSavedLabel != null) {
                                    MaterialTextView outputSavedLabelRef = foundOutputSavedLabel;
                                    viewId = R.id.text_view_output_size;
                                    MaterialTextView foundOutputSize = (MaterialTextView) ViewFinder.findChildViewById(itemViewRef, R.id.text_view_output_size);
                                    if (foundOutputSize != null) {
                                        MaterialTextView outputSizeTextRef = foundOutputSize;
                                        viewId = R.id.text_view_progress;
                                        MaterialTextView foundProgress = (MaterialTextView) ViewFinder.findChildViewById(itemViewRef, R.id.text_view_progress);
                                        if (foundProgress != null) {
                                            viewId = R.id.text_view_save_to;
                                            MaterialTextView foundSaveTo = (MaterialTextView) ViewFinder.findChildViewById(itemViewRef, R.id.text_view_save_to);
                                            if (foundSaveTo != null) {
                                                MaterialTextView saveToTextRef = foundSaveTo;
                                                viewId = R.id.view_group_save_to;
                                                LinearLayout foundSaveToGroup = (LinearLayout) ViewFinder.findChildViewById(itemViewRef, R.id.view_group_save_to);
                                                if (foundSaveToGroup != null) {
                                                    LinearLayout saveToGroupRef = foundSaveToGroup;
                                                    viewId = R.id.view_group_size_saved;
                                                    LinearLayout foundSizeSavedGroup = (LinearLayout) ViewFinder.findChildViewById(itemViewRef, R.id.view_group_size_saved);
                                                    if (foundSizeSavedGroup != null) {
                                                        // All lookups succeeded: the root is cast to
                                                        // LinearLayout, the found children go into the
                                                        // binding, and two IndexAction instances tied to
                                                        // this adapter become the row and delete handlers.
                                                        return new ResultViewHolder(new AdapterItemBinding((LinearLayout) itemViewRef, deleteButtonRef, imageViewRef, imageViewStatusRef, inputSizeTextRef, nameTextRef, outputSavedRef, outputSavedLabelRef, outputSizeTextRef, saveToTextRef, saveToGroupRef, foundSizeSavedGroup), new IndexAction(this, 0), new IndexAction(this, 1));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the failing id into its full resource name for the message, so a
        // missing delete button is reported by its button_delete name.
        String resName = itemViewRef.getResources().getResourceName(viewId);
        String errorMsg = "Missing required view with ID: ".concat(resName);
        throw new NullPointerException(errorMsg);
    }
}
