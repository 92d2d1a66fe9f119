/*
 * Photo-editing screen that shows a base photo from MainActivity.bitmap and lets the user stack
 * tattoo stickers and text bubbles over it inside the content root layout. It can apply one of 17
 * filter styles on a worker thread, replace the photo from the gallery or a crop screen, and save
 * or share a flattened snapshot. Child screens are started for a result, and their answers come
 * back through onActivityResult, partly through static fields of other classes. Only one overlay
 * at a time is in edit mode, tracked by mCurrentView or mCurrentEditTextView. flagSave marks
 * unsaved edits and gates saving and the exit prompt.
 */
package tattoo.my.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import cn.Ragnarok.BitmapFilter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import tattoo.my.photo.adapter.TattooAdapter;
import tattoo.my.photo.fragments.CropFragment;
import tattoo.my.photo.utils.AdsManager;
import tattoo.my.photo.utils.Async;
import tattoo.my.photo.utils.FileUtils;
import tattoo.my.photo.utils.ImageFilter;
import tattoo.my.photo.utils.MyMethods;
import tattoo.my.photo.utils.ScreenDensity;
import tattoo.my.photo.view.BubbleTextView;
import tattoo.my.photo.view.StickerView;

@SuppressWarnings("deprecation")
public class EditActivityy extends AppCompatActivity implements
		View.OnClickListener {
	private CircleButton addPhoto,shareBtn,tattoocat,addtext,effects,imageViewBtn,cropBtn;
	private CircleButton saveBtn;
	/**
	 * True while there are edits not yet saved. It starts true, is set again by every editing
	 * action (alpha change, effects, text, new sticker) and is cleared only after a save.
	 */
	public boolean flagSave = true;
	private ImageView image;
	/**
	 * bmp is the base photo that applyStyle reads, iconbmp is the 150x150 sample used for every
	 * effect preview, changeBitmap holds the latest full-size filter result and changeBitmap2 the
	 * latest preview.
	 */
	private Bitmap bmp, iconbmp, changeBitmap,changeBitmap2;
	private LayoutInflater mLayoutInflater;

	/**
	 * bmp3 receives gallery decodes and bmp2 a second decode of the crop result; being static,
	 * both outlive this instance.
	 */
	public static Bitmap bmp3, bmp2;
	public static String fileName;

	private static final int REQUEST_SELECT_PICTURE = 1;
	private ProgressDialog progressDialog;
	private static final int GALLERY_PIC_REQUEST = 3;
	private static final int TATTOO_PIC_REQUEST = 4;
	private static final int TEXT_PIC_REQUEST = 5;
	private static final int CROP_SUCCESS = 6;
	/**
	 * Set true when a gallery pick starts, and false when cropping starts or back is pressed.
	 */
	public static boolean newPic;
	// Shows the filtered image once the background effect thread is done, then frees the previous
	// result that the message carries
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The Handler was created on the UI thread, so this runs there and may touch the views
			// that the worker thread must not touch.
			image.setImageBitmap(changeBitmap);
			if (msg.obj != null) {
				((Bitmap) msg.obj).recycle();
			}
			progressDialog.dismiss();
		}
	};

	/**
	 * Returns the input itself when the angle is 0; otherwise it builds a new, filtered bitmap
	 * rotated clockwise, so 90 degrees turns a 4000x3000 bitmap into 3000x4000.
	 */
	private static Bitmap rotate(Bitmap in, int angle) {
		Matrix mat = new Matrix();
		if(angle != 0){
			mat.postRotate(angle);
			return Bitmap.createBitmap(in, 0, 0, in.getWidth(), in.getHeight(), mat, true);
		}else return in;
	}
	/**
	 * MediaStore Uri of the displayed image, written by the crop button before the crop screen
	 * starts.
	 */
	public static Uri selectedUri;


	/**
	 * Last alpha chosen on the seek bar, from 0 to 255.
	 */
	public static int size;
	private SeekBar seekBar;
	private HorizontalScrollView eff_hsv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_activityy);

		mContentRootView = (RelativeLayout) findViewById(R.id.rl_content_root);
		mContentRootView.setOnClickListener(this);

		addPhoto = (CircleButton)findViewById(R.id.addPhotos);
        tattoocat = (CircleButton)findViewById(R.id.tattooscat);
        effects = (CircleButton)findViewById(R.id.effects);
		addtext = (CircleButton)findViewById(R.id.textbtn);
		cropBtn = (CircleButton)findViewById(R.id.cropbtn);
		shareBtn = (CircleButton)findViewById(R.id.sharebtn);
		saveBtn = (CircleButton)findViewById(R.id.savebtn);
		imageViewBtn = (CircleButton)findViewById(R.id.view);

		addPhoto.setOnClickListener(this);
		tattoocat.setOnClickListener(this);
		effects.setOnClickListener(this);
		addtext.setOnClickListener(this);
		cropBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		imageViewBtn.setOnClickListener(this);

		seekBar = (SeekBar) findViewById(R.id.seekBar1);
		// The 0 to 255 range matches a paint alpha, and 255 starts the bar at fully opaque.
		seekBar.setMax(255);
		seekBar.setProgress(255);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				size = progress;
				// Only the sticker currently in edit mode gets the new alpha; text bubbles are not
				// affected.
				if (mCurrentView != null) {
					mCurrentView.setPaintAlpha(size);
				}
				flagSave = true;

			}

		});

		image = (ImageView) findViewById(R.id.myimage);
		// The filters read bmp, so it must hold the photo before any effect is chosen.
		bmp = MainActivity.bitmap;
		// One shared 150x150 sample keeps the 17 preview renders cheap, since each filter runs on
		// this small icon instead of the photo.
		iconbmp = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.mipmap.eff0),
				150, 150, false);

		eff_hsv = (HorizontalScrollView) findViewById(R.id.effectscroll);

		mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// One preview thumbnail per effect
		for (int i = 0; i < 17; i++) {

			// Copied into a final local so the click listener below can capture it.
			final int temp = i;
			View v = mLayoutInflater.inflate(R.layout.gallery_item_view, null);
			LinearLayout ll = (LinearLayout) findViewById(R.id.effectLayout);
			ImageView i1 = (ImageView) v.findViewById(R.id.imageView1);
			// The thumbnail's view id equals its loop index, 0 to 16.
			i1.setId(i);

			// Thumbnail i previews style i + 1, so styles 1 to 17 are offered; for example, i = 0
			// renders style 1 through the default branch.
			i1.setImageBitmap(applyStyleBitmap(i + 1));

			ll.addView(v);
			i1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					eff_hsv.setVisibility(View.GONE);
					// The indeterminate dialog stays up until the handler dismisses it after the
					// filter finishes.
					progressDialog = ProgressDialog.show(EditActivityy.this,
							"", "", true);

					new Thread() {

						@Override
						public void run() {

							super.run();

							// The previous filter result may still be on screen, so it is freed
							// only once the handler shows the new one.
							Message msgObj = Message.obtain();
							msgObj.obj = changeBitmap;
							// Runs the filter off the UI thread; the result lands in changeBitmap,
							// which the handler reads once this message arrives.
							applyStyle(temp + 1);
							msgObj.what = 1;
							handler.sendMessage(msgObj);
						}
					}.start();
				}
			});
			eff_hsv.fullScroll(HorizontalScrollView.FOCUS_LEFT);
		}
		image.setImageBitmap(bmp);

		// The overlay list exists only from here on, so every add and remove happens after
		// onCreate.
		mViews = new ArrayList<>();

	}

	private RelativeLayout mContentRootView;
	private StickerView mCurrentView;
	private ArrayList<View> mViews;
	private BubbleTextView mCurrentEditTextView;

	/**
	 * Edit mode is switched off first so the selection frame of the active overlay is not drawn
	 * into the output. The whole content root, photo plus overlays, is then drawn into an
	 * ARGB_8888 bitmap of the root's current size, which needs a finished layout, because
	 * createBitmap rejects a zero width or height.
	 */
	private Bitmap generateBitmap() {
		if (mCurrentView != null) {
			mCurrentView.setInEdit(false);
		}
		if (mCurrentEditTextView != null) {
			mCurrentEditTextView.setInEdit(false);
		}
		Bitmap bitmap = Bitmap.createBitmap(mContentRootView.getWidth(), mContentRootView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		mContentRootView.draw(canvas);
		return bitmap;
	}
	@Override
	public void onBackPressed() {
		// flagSave true means there are changes that have not been saved. "Yes" saves and clears
		// the flag, and the save closes this screen. "No" finishes without saving. When there are no
		// unsaved changes, back behaves normally.
		if(flagSave){
			new AlertDialog.Builder(this)
					.setTitle("Exit")
					.setMessage("Do you want to save this image ?")
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							new MyMethods().save(EditActivityy.this,generateBitmap(),1);
							flagSave=false;
						}
					})
					.setNegativeButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							finish();
						}
					}).create().show();
		}
		else
			super.onBackPressed();
		// Reset on every back press, including when the save prompt is shown.
		newPic = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdsManager.onResumeAd(this, R.id.adView);
	}
	/**
	 * Inserts the bitmap into the MediaStore gallery under the title "Title" and returns a Uri for
	 * it, or null when the insert fails.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		// insertImage returns the new entry's Uri as a string, or null when the insert fails.
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
		return path == null ? null : Uri.parse(path);
	}


	private Toast toast;

	@Override
	public void onClick(View v) {
		// One listener serves the content root and all buttons, dispatching on the view id.
		switch (v.getId()) {
			case R.id.rl_content_root:
				// A tap on the empty root leaves edit mode on both kinds of overlay.
				if (mCurrentView != null) {
					mCurrentView.setInEdit(false);
				}
				if (mCurrentEditTextView != null) {
					mCurrentEditTextView.setInEdit(false);
				}
				break;
			case R.id.view:
				startActivity(new Intent(this, Myphotos.class));
				break;
			case R.id.savebtn:
				// Most buttons first hide the effect strip so it does not stay open over the
				// photo.
				if(eff_hsv.getVisibility()==View.VISIBLE){
					eff_hsv.setVisibility(View.GONE);
				}
				if(flagSave){
					// mViews holds both stickers and text bubbles, so a single text bubble is
					// enough to allow saving.
					if(mViews.size()==0){
						toast = Toast.makeText(EditActivityy.this, " ADD ATLEAST ONE TATTOO!!", Toast.LENGTH_SHORT);
						View toastView = toast.getView(); // This'll return the original, unmodified Toast view.
						TextView toastM = (TextView) toastView.findViewById(android.R.id.message);
						toastM.setTextSize(20);
						toastM.setTextColor(Color.RED);
						toastM.setGravity(Gravity.CENTER);
						toastM.setCompoundDrawablePadding(16);
						toastView.setBackgroundColor(Color.GRAY);
						toast.show();
						break;
					}
					new MyMethods().save(this, generateBitmap(),0);
					// Cleared so that a second tap shows "Image Already Saved" until another edit
					// sets the flag again.
					flagSave = false;
				}else Toast.makeText(this,"Image Already Saved",Toast.LENGTH_SHORT).show();
				break;
			case R.id.sharebtn:
				if(eff_hsv.getVisibility()==View.VISIBLE){
					eff_hsv.setVisibility(View.GONE);
				}
				new MyMethods().share(this, generateBitmap());
				break;

			case R.id.addPhotos:
				if(eff_hsv.getVisibility()==View.VISIBLE){
					eff_hsv.setVisibility(View.GONE);
				}
				// crop2 false and newPic true mark the gallery flow; the crop button sets the
				// opposite pair.
				crop2 = false;
				newPic = true;
				Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				galleryIntent.setType("image/*");
				startActivityForResult(galleryIntent, GALLERY_PIC_REQUEST);
				break;
			case R.id.tattooscat:
				if(eff_hsv.getVisibility()==View.VISIBLE){
					eff_hsv.setVisibility(View.GONE);
				}
				Intent tattooIntent = new Intent(this, TattooGroup.class);
				startActivityForResult(tattooIntent, TATTOO_PIC_REQUEST);
				break;
            case R.id.effects:
				// Opening or closing the strip marks the image as changed even before a style is
				// picked.
				flagSave=true;
				if(eff_hsv.getVisibility()==View.VISIBLE){
					eff_hsv.setVisibility(View.GONE);
				}else eff_hsv.setVisibility(View.VISIBLE);
                break;
			case R.id.textbtn:
				if(eff_hsv.getVisibility()==View.VISIBLE){
					eff_hsv.setVisibility(View.GONE);
				}
				flagSave = true;
				Intent intent = new Intent(this, TextEditActivity.class);
				startActivityForResult(intent, TEXT_PIC_REQUEST);
				break;
			case R.id.cropbtn:
				if(eff_hsv.getVisibility()==View.VISIBLE){
					eff_hsv.setVisibility(View.GONE);
				}
				crop2 = true;
				newPic = false;

				// The image view is filled through setImageBitmap in this class, so its drawable
				// is read here as a BitmapDrawable.
				final Bitmap bitmap = ((BitmapDrawable) image.getDrawable())
						.getBitmap();
				// The MediaStore insert runs through Async; when it yields a Uri, the crop screen
				// is started for CROP_SUCCESS, and when it yields null, nothing further happens.
				new Async(EditActivityy.this) {
					@Override
					public Void doInBackground(Void... params) {
						selectedUri = getImageUri(EditActivityy.this, bitmap);

						if (selectedUri != null) {
							Intent intent = new Intent(EditActivityy.this,
									SimpleCropActivity.class);

							startActivityForResult(intent, CROP_SUCCESS);

						}
						return null;
					}
				}.execute();
				break;

		}
	}

	private void addStickerView(int res) {
		// Each new sticker fills the content root, is appended to mViews and becomes the one in
		// edit mode.
		flagSave = true;
		stickerView = new StickerView(this);
		stickerView.setImageResource(res);
		stickerView.setOperationListener(new StickerView.OperationListener() {
			@Override
			public void onDeleteClick() {
				// Deletion acts on mCurrentView, the sticker in edit mode, removing it from both
				// the list and the layout.
				mViews.remove(mCurrentView);
				mContentRootView.removeView(mCurrentView);
			}

			@Override
			public void onEdit(StickerView stickerView) {
				if (mCurrentEditTextView != null) {
					mCurrentEditTextView.setInEdit(false);
				}
				// Moves edit mode from the previous current sticker to the touched one and turns
				// off any active text bubble.
				mCurrentView.setInEdit(false);
				mCurrentView = stickerView;
				mCurrentView.setInEdit(true);
			}

			@Override
			public void onTop(StickerView stickerView) {
				// Moves the sticker to the end of mViews; for [A, B, C], onTop(A) gives [B, C, A],
				// and a sticker already last leaves the list unchanged. Only the list order
				// changes here.
				int position = mViews.indexOf(stickerView);
				if (position == mViews.size() - 1) {
					return;
				}
				mViews.add(mViews.remove(position));
			}

		});

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mContentRootView.addView(stickerView, lp);
		mViews.add(stickerView);
		setCurrentEdit(stickerView);
	}

	/**
	 * Keeps one overlay of either kind in edit mode by switching off both current ones before
	 * marking the new sticker.
	 */
	private void setCurrentEdit(StickerView stickerView) {
		if (mCurrentView != null) {
			mCurrentView.setInEdit(false);
		}
		if (mCurrentEditTextView != null) {
			mCurrentEditTextView.setInEdit(false);
		}
		mCurrentView = stickerView;
		stickerView.setInEdit(true);
	}

	BubbleTextView bubbleTextView;
	StickerView stickerView;
	private void addBubble() {
		// Reads the colour, text and typeface that TextEditActivity left in its static fields
		// before returning.
		bubbleTextView = new BubbleTextView(this,TextEditActivity.textCol,0);
		bubbleTextView.setText(String.valueOf(TextEditActivity.textstr));
		bubbleTextView.setTypeface(TextEditActivity.textfont);
		bubbleTextView.setImageResource(R.mipmap.bubble_7_rb);
		bubbleTextView.setOperationListener(new BubbleTextView.OperationListener() {
			@Override
			public void onDeleteClick() {
				// Deletion acts on mCurrentEditTextView, the bubble in edit mode.
				mViews.remove(mCurrentEditTextView);
				mContentRootView.removeView(mCurrentEditTextView);
			}

			@Override
			public void onEdit(BubbleTextView bubbleTextview) {
				if (mCurrentView !=null){
					mCurrentView.setInEdit(false);
				}
				mCurrentEditTextView.setInEdit(false);
				mCurrentEditTextView = bubbleTextview;
				mCurrentEditTextView.setInEdit(true);
			}

			@Override
			public void onClick(BubbleTextView bubbleTextView) {

			}

			@Override
			public void onTop(BubbleTextView bubbleTextView) {
				// Same list reordering as the sticker version; a bubble already last is left in
				// place.
				int position = mViews.indexOf(bubbleTextView);
				if (position == mViews.size() - 1) {
					return;
				}
				mViews.add(mViews.remove(position));
			}
		});

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mContentRootView.addView(bubbleTextView, lp);
		mViews.add(bubbleTextView);
		setCurrentEdit(bubbleTextView);
	}
	/**
	 * Bubble counterpart of the sticker overload: both current overlays lose edit mode and the
	 * given bubble gains it.
	 */
	private void setCurrentEdit(BubbleTextView bubbleTextView) {
		if (mCurrentView != null) {
			mCurrentView.setInEdit(false);
		}
		if (mCurrentEditTextView != null) {
			mCurrentEditTextView.setInEdit(false);
		}
		mCurrentEditTextView = bubbleTextView;
		mCurrentEditTextView.setInEdit(true);
	}

	/**
	 * Changes only what is displayed; bmp, which the filters read, keeps its old value.
	 */
	public void setBitmap(Bitmap b) {
		image.setImageBitmap(b);
	}

	public static boolean crop2;

	@SuppressLint("NewApi")
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Any result without a data Intent is ignored completely, whatever the request code.
		if (data != null) {
			switch (requestCode) {
				case TATTOO_PIC_REQUEST:
					// The chosen tattoo arrives as a drawable resource id under "Bitmapp", with 0
					// as the fallback. TattooAdapter.clickImg says whether a tattoo was actually
					// tapped and is cleared after use, so a later result does not add the same
					// sticker again.
					if (data.hasExtra("Bitmapp")) {
						int tattooRes = data.getIntExtra("Bitmapp", 0);
						if (TattooAdapter.clickImg) {
							seekBar.setVisibility(View.VISIBLE);
							addStickerView(tattooRes);
							TattooAdapter.clickImg = false;
						}
						else seekBar.setVisibility(View.GONE);
					}
					break;
				case GALLERY_PIC_REQUEST:
					if (resultCode != Activity.RESULT_OK) break;

					// On this path, getBitmap first decodes into bmp3 from the file path, then
					// MediaStore decodes the Uri again into bmp3, and only that second decode is
					// shown.
					if (Build.VERSION.SDK_INT > 17) {
						getBitmap(data.getData());
						try {
							bmp3 = MediaStore.Images.Media.getBitmap(this
									.getContentResolver(), data.getData());

							if (bmp3 != null) {
								// bmp is replaced too, so later filters apply to the new photo.
								bmp = bmp3;
								image.setImageBitmap(bmp3);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						try {
							Uri selectedImage = data.getData();
							// Older platforms resolve the file path through the DATA column, read
							// its EXIF orientation, then decode and rotate the file so it displays
							// upright.
							String[] filePathColumn = { MediaStore.Images.Media.DATA };
							Cursor cursor = getContentResolver().query(
									selectedImage, filePathColumn, null, null,
									null);
							cursor.moveToFirst();
							int columnIndex = cursor
									.getColumnIndex(filePathColumn[0]);
							String imgDecodableString = cursor
									.getString(columnIndex);
							cursor.close();

							File file = new File(imgDecodableString);
							fileName = file.getName();

							int orientation = getCameraPhotoOrientation(EditActivityy.this, selectedImage, imgDecodableString);
							bmp3 = BitmapFactory.decodeFile(imgDecodableString);
							bmp3 = rotate(bmp3, orientation);
							if (bmp3 != null) {
								bmp = bmp3;
								image.setImageBitmap(bmp3);
							}
						} catch (Error e) {
							Toast.makeText(this, "Sorry Image Not Parse3",
									Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							Toast.makeText(this, "Sorry Image Not Parse3",
									Toast.LENGTH_SHORT).show();
						}
					}
					break;
				case TEXT_PIC_REQUEST:
					if(TextEditActivity.textfound){
						addBubble();
						// Cleared so that a later return from the text screen without new text
						// adds no bubble.
						TextEditActivity.textfound=false;
					}
					break;
				case CROP_SUCCESS:
						try {
							// The cropped image is read from CropFragment.resultUri and decoded
							// twice: bmp is shown and used by the filters, and bmp2 is a separate
							// copy.
							bmp = MediaStore.Images.Media.getBitmap(this.getContentResolver(), CropFragment.resultUri);
							bmp2 = MediaStore.Images.Media.getBitmap(this.getContentResolver(), CropFragment.resultUri);
							image.setImageBitmap(bmp);
						} catch (IOException e) {
							e.printStackTrace();
						}

				}
		}
	}

	/**
	 * Maps the EXIF orientation tag to clockwise degrees: ROTATE_90 gives 90, ROTATE_180 gives 180
	 * and ROTATE_270 gives 270. Any other value, a missing tag or a read failure returns 0, which
	 * makes rotate return its input unchanged.
	 */
	public int getCameraPhotoOrientation(Context context, Uri imageUri, String imagePath) {
		int rotate = 0;
		try {

			File imageFile = new File(imagePath);
			context.getContentResolver().notifyChange(Uri.fromFile(imageFile), null);

			ExifInterface exif = new ExifInterface(
					imageFile.getAbsolutePath());
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotate = 270;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotate = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotate = 90;
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rotate;
	}

	/**
	 * A full-resolution decode is tried first; if it throws, for example from running out of
	 * memory, mybitmap retries with a downsampled decode, and once more if that retry throws.
	 */
	private void getBitmap(Uri data) {

		String path = new FileUtils(this).getRealPathFromURI(data);

		int scale = 1;
		try {

			bmp3 = BitmapFactory.decodeFile(path);

		} catch (Exception | Error e) {

			try {
				mybitmap(scale, path);
			} catch (Exception | Error ex) {
				mybitmap(scale, path);
			}

		}

	}

	// Decodes the file downsampled to about the screen size
	private void mybitmap(int scale, String path) {
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			// The bounds-only pass fills outWidth and outHeight without allocating pixels.
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, o);

			int REQUIRED_WIDTH = ScreenDensity.getWidth(this);
			int REQUIRED_HIGHT = ScreenDensity.getHeight(this);
			// Doubles the sample size while the halved image still covers the screen in both
			// dimensions. For a 4000x6000 photo on a 1080x1920 screen, scale 1 passes (2000 and
			// 3000) and becomes 2, then 1000 < 1080 stops the loop, so the decode comes out at
			// about 2000x3000.
			while (o.outWidth / scale / 2 >= REQUIRED_WIDTH
					&& o.outHeight / scale / 2 >= REQUIRED_HIGHT)
				scale *= 2;

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			bmp3 = BitmapFactory.decodeFile(path, o2);
		} catch (Error e) {

		} catch (Exception e) {

		}
	}

	/**
	 * Runs style i on bmp and stores the result in changeBitmap. Listed cases pass extra
	 * parameters, and all other numbers go to BitmapFilter.changeStyle(bmp, i); for the offered
	 * styles 1 to 17, that means 1, 7 to 11, 14 and 17 take the default branch.
	 */
	public void applyStyle(int i) {

		switch (i) {
			case 2:
				changeBitmap = ImageFilter.roundCorner(bmp,100.0);
				break;
			case 3:
				changeBitmap = ImageFilter.applyFleaEffect(bmp);
				break;
			case 4:
				changeBitmap = BitmapFilter.changeStyle(bmp, 4, 5);
				break;
			case 5:
				changeBitmap = BitmapFilter.changeStyle(bmp, 5, 200, 100, 50);
				break;
			case 6:
				changeBitmap = BitmapFilter.changeStyle(bmp, 6, 10);
				break;
			case 12:
				// Parameters derive from the photo size; a 900x1200 photo passes 300, 600 and 450.
				int width = bmp.getWidth();
				int height = bmp.getHeight();
				changeBitmap = BitmapFilter.changeStyle(bmp, 12, width / 3,
						height / 2, width / 2);
				break;
			case 13:
				// Passes 95% of half the width, so a 1000-pixel-wide photo gives 475.0.
				changeBitmap = BitmapFilter.changeStyle(bmp, 13,
						(bmp.getWidth() / 2.0) * 95 / 100);
				break;
			case 15:
				changeBitmap = BitmapFilter.changeStyle(bmp, 15, 1.2);
				break;
			case 16:
				changeBitmap = BitmapFilter.changeStyle(bmp, 16, 0.6);
				break;
			case 18:
				changeBitmap = BitmapFilter.changeStyle(bmp, 18, 10, 1);
				break;
			case 20:
				changeBitmap = ImageFilter.applySnowEffect(bmp);
				break;
			case 21:
				changeBitmap = ImageFilter.decreaseColorDepth(bmp, 64);
				break;
			case 22:
				changeBitmap = ImageFilter.createSepiaToningEffect(bmp, 150, 0.12,
						.3, .7);
				break;
			case 23:
				changeBitmap = BitmapFilter.changeStyle(bmp, 23, 5);
				break;
			case 25:
				changeBitmap = ImageFilter.engrave(bmp);
				break;
			default:
				changeBitmap = BitmapFilter.changeStyle(bmp, i);
				break;
		}

	}
	/**
	 * Preview counterpart of applyStyle: it filters the 150x150 icon into changeBitmap2 and
	 * returns it. Styles 2 and 3 are previewed as greyscale, not with the round-corner and flea
	 * filters that applyStyle uses for those numbers.
	 */
	public  Bitmap applyStyleBitmap(int i) {

		switch (i) {
			case 2:
				changeBitmap2 = ImageFilter.doGreyScale(iconbmp);
				break;
			case 3:
				changeBitmap2 = ImageFilter.doGreyScale(iconbmp);
				break;
			case 4:
				changeBitmap2 = BitmapFilter.changeStyle(iconbmp, 4, 5);
				break;
			case 5:
				changeBitmap2 = BitmapFilter.changeStyle(iconbmp, 5, 200, 100,
						50);
				break;
			case 6:
				changeBitmap2 = BitmapFilter.changeStyle(iconbmp, 6, 10);
				break;
			case 12:
				int width = iconbmp.getWidth();
				int height = iconbmp.getHeight();
				// On the 150x150 icon this passes 50, 75 and 75.
				changeBitmap2 = BitmapFilter.changeStyle(iconbmp, 12, width / 3,
						height / 2, width / 2);
				break;
			case 13:
				// For the 150-pixel-wide icon this passes 71.25.
				changeBitmap2 = BitmapFilter.changeStyle(iconbmp, 13,
						(iconbmp.getWidth() / 2.0) * 95 / 100);
				break;
			case 15:
				changeBitmap2 = BitmapFilter.changeStyle(iconbmp, 15, 1.2);
				break;
			case 16:
				changeBitmap2 = BitmapFilter.changeStyle(iconbmp, 16, 0.6);
				break;
			case 18:
				changeBitmap2 = BitmapFilter.changeStyle(iconbmp, 18, 10, 1);
				break;
			case 20:
				changeBitmap2 = ImageFilter.applySnowEffect(iconbmp);
				break;
			case 21:
				changeBitmap2 = ImageFilter.decreaseColorDepth(iconbmp, 64);
				break;
			case 22:
				changeBitmap2 = ImageFilter.createSepiaToningEffect(iconbmp, 150, 0.12,.3, .7);
				break;
			case 23:
				changeBitmap2 = BitmapFilter.changeStyle(iconbmp, 23, 5);
				break;
			case 25:
				changeBitmap2 = ImageFilter.engrave(iconbmp);
				break;
			default:
				changeBitmap2 = BitmapFilter.changeStyle(iconbmp, i);
				break;
		}
		return changeBitmap2;
	}

}
