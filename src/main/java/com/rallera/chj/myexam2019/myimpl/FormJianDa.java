/*
 * Runs a practice session over a SQLite question bank, showing one question at a time with choice
 * widgets, an optional picture and an explanation, then grading the answer and keeping favourites.
 * onCreate binds the views and calls initExam, which reads the launch extras, loads the favourite
 * ids and queries the bank by type or by chapter. initExam then fills questionIds with row ids for
 * random, sequential or favourites mode, and loadInitialQuestion shows the first one. Next,
 * Previous and horizontal flings first save the on-screen choice into userAnswers through
 * collectAnswer, then move index and call one of three loaders. Each loader replaces the shared
 * cursor with a single-row query, refills the widgets and re-checks the saved answer, so initExam
 * must build questionIds, userAnswers and questionTypes before any loader runs.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.rallera.chj.myexam2019.base.BaseActivity;
import com.rallera.chj.myexam2019.b.DatabaseManager;
import com.rallera.chj.myexam2019.pub.Myapp;
import com.github.chrisbanes.photoview.PhotoView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Vector;

public class FormJianDa extends BaseActivity {

	@BindView(com.rallera.chj.myexam2019.R.id.mTopBar) QMUITopBarLayout mTopBar;

	/**
	 * Latest single-choice or judgement answer as a letter or as 对/错; the check button lowercases
	 * it and compares it with correctAnswer.
	 */
	String userAnswer;    //用户给出答案

	/**
	 * Opened in initExam and closed in onDestroy; the favourite updates open the database file
	 * separately through getDbPath.
	 */
	DatabaseManager dbHelper; //当前使用的数据库
	/**
	 * Starts as the whole bank query from initExam; each loader closes it and replaces it with the
	 * one row for the shown id.
	 */
	Cursor cursor;    //使用的游标
	/**
	 * When true, a correct check presses Next at once; read by the check button and by
	 * checkMultiAnswer.
	 */
	boolean autoNext; //答对题后是否自动开始下一题
	boolean autoCollect;//答错题后是否自动收藏
	/**
	 * 1 random, 2 sequential, 3 favourites. Mode 3 makes navigation load by id and turns the
	 * collect button into a remove button.
	 */
	int mode; //拔题模式
	/**
	 * A wrong answer is not added to favourites automatically while this equals 4.
	 */
	int retryCount;//为4时答错题不自动收藏
	/**
	 * After initExam these are database row ids, not cursor positions; a slot's position is shared
	 * with userAnswers and questionTypes.
	 */
	int[] questionIds;//动态生成的数组中放的是每次考试的题目编号
	/**
	 * index is the slot the buttons move; currentPos is set by each loader and names the slot that
	 * collectAnswer and restoreAnswer read and write.
	 */
	int index, currentPos;  //题目索引和当前题号
	String questionText;    //做题题目
	String correctAnswer;    //正确答案
	String optionA, optionB, optionC, optionD, optionE;
	String imageName;
	int startNumber;//开始顺序练习的题号
	int chapterId;
	int questionType; //题目类型
	/**
	 * In favourites mode loadQuestionById overwrites it with the type of the question being shown.
	 */
	int optionType; //选项的类型 答题终极选项 1单选 2多选 3判断 9所有混乱题
	/**
	 * Value of the id column of the shown row; used when adding a favourite.
	 */
	int currentId; //当前正在做的题目的真实ID
	String categoryTitle;
	/**
	 * Filled with optionType at start; loadQuestionById and loadComprehensiveQuestion replace a
	 * slot with that row's tx value. collectAnswer and restoreAnswer branch on it.
	 */
	int[] questionTypes;//存放每个题目真实的类型
	/**
	 * One entry per slot; "" means unanswered. Multiple choice is stored as space-separated
	 * letters, e.g. "A C".
	 */
	String[] userAnswers;
	/**
	 * Assigned only in loadComprehensiveQuestion, so in mixed mode the check button can tell
	 * single from multiple choice.
	 */
	int lastType;

	@BindView(com.rallera.chj.myexam2019.R.id.ScrollView) ScrollView ScrollView;

	@BindView(com.rallera.chj.myexam2019.R.id.radioGroup) RadioGroup radioGroup;

	@BindView(com.rallera.chj.myexam2019.R.id.next_btn) BootstrapButton next_btn;
	@BindView(com.rallera.chj.myexam2019.R.id.check_btn) BootstrapButton check_btn;
	@BindView(com.rallera.chj.myexam2019.R.id.forword_btn) BootstrapButton forword_btn;
	@BindView(com.rallera.chj.myexam2019.R.id.addWAset_btn) BootstrapButton addWAset_btn;

	@BindView(com.rallera.chj.myexam2019.R.id.radioA) RadioButton radioA;
	@BindView(com.rallera.chj.myexam2019.R.id.radioB) RadioButton radioB;
	@BindView(com.rallera.chj.myexam2019.R.id.radioC) RadioButton radioC;
	@BindView(com.rallera.chj.myexam2019.R.id.radioD) RadioButton radioD;
	@BindView(com.rallera.chj.myexam2019.R.id.radioE) RadioButton radioE;
	@BindView(com.rallera.chj.myexam2019.R.id.mycb1) CheckBox mycb1;
	@BindView(com.rallera.chj.myexam2019.R.id.mycb2) CheckBox mycb2;
	@BindView(com.rallera.chj.myexam2019.R.id.mycb3) CheckBox mycb3;
	@BindView(com.rallera.chj.myexam2019.R.id.mycb4) CheckBox mycb4;
	@BindView(com.rallera.chj.myexam2019.R.id.mycb5) CheckBox mycb5;

	@BindView(com.rallera.chj.myexam2019.R.id.tmid) TextView tmid;
	@BindView(com.rallera.chj.myexam2019.R.id.proTextView) TextView proTextView;

	@BindView(com.rallera.chj.myexam2019.R.id.jxtext) TextView jxtext;
	@BindView(com.rallera.chj.myexam2019.R.id.favshow) LinearLayout favshow;
	@BindView(com.rallera.chj.myexam2019.R.id.showtip) TextView showtip;
	@BindView(com.rallera.chj.myexam2019.R.id.tobigimg) TextView tobigimg;
	@BindView(com.rallera.chj.myexam2019.R.id.promptText) TextView promptText;
	@BindView(com.rallera.chj.myexam2019.R.id.imageview) ImageView imageview;
	@BindView(com.rallera.chj.myexam2019.R.id.examChronometer) Chronometer examChronometer;

	/**
	 * Fed by both the ScrollView touch listener and the activity's own onTouchEvent.
	 */
	GestureDetector gestureDetector;

	Myapp app;
	/**
	 * Ids of favourited rows of type favType. In modes 1 and 2 it stops the same id being added
	 * twice; in mode 3 it lists the same ids, in the same order, as questionIds.
	 */
	Vector<Integer> favoriteIds = new Vector<>();
	int favType;
	public static FormJianDa instance;

	public String databaseDir;

	private static final int REQUEST_CODE = 111;

	/**
	 * The layout is set directly in onCreate with setContentView.
	 */
	@Override
	protected int getContextViewId() {
		return 0;
	}

	/**
	 * Stores the current choice in userAnswers[currentPos] and says whether navigation may go on.
	 * It returns false for types above 3, without storing anything, for unknown types, and for an
	 * empty multiple-choice answer outside mixed mode. Single choice and judgement return true
	 * even when nothing is picked, storing "".
	 */
	private boolean collectAnswer() {
		// Types 4 and up, such as 名词解释 and 简答, have no choice widgets to read.
		if (questionTypes[currentPos] > 3) { //非选择题和判断题不做处理
			return false;
		}
		String ans = "";
		if (questionTypes[currentPos] == 1 || questionTypes[currentPos] == 3) {
			// RadioGroup reports -1 when no button is checked.
			switch (radioGroup.getCheckedRadioButtonId()) {
				case com.rallera.chj.myexam2019.R.id.radioA:
					ans = "A";
					break;
				case com.rallera.chj.myexam2019.R.id.radioB:
					ans = "B";
					break;
				case com.rallera.chj.myexam2019.R.id.radioC:
					ans = "C";
					break;
				case com.rallera.chj.myexam2019.R.id.radioD:
					ans = "D";
					break;
				case com.rallera.chj.myexam2019.R.id.radioE:
					ans = "E";
					break;
				case -1:
					userAnswer = "";
					ans = "";
					break;
			}
			// Judgement questions label radioA and radioC 对 and 错, so those two ids store the
			// label text and override the letter set by the first switch.
			if (questionTypes[currentPos] == 3) {
				switch (radioGroup.getCheckedRadioButtonId()) {
					case com.rallera.chj.myexam2019.R.id.radioA:
						ans = "对";
						break;
					case com.rallera.chj.myexam2019.R.id.radioB:
						ans = "B";
						break;
					case com.rallera.chj.myexam2019.R.id.radioC:
						ans = "错";
						break;
					case com.rallera.chj.myexam2019.R.id.radioD:
						ans = "D";
						break;
					case com.rallera.chj.myexam2019.R.id.radioE:
						ans = "E";
						break;
					case -1:
						userAnswer = "";
						ans = "";
						break;
				}
			}
			userAnswer = ans;
			userAnswers[currentPos] = ans;
		} else if (questionTypes[currentPos] == 2) {//多选题
			// Letters are added in A to E order, each after a space, and then trimmed. With B and
			// D checked the string is " B D", which becomes "B D".
			if (mycb1.isChecked()) {
				ans = "A";
			}
			if (mycb2.isChecked()) {
				ans = ans + " B";
			}
			if (mycb3.isChecked()) {
				ans = ans + " C";
			}
			if (mycb4.isChecked()) {
				ans = ans + " D";
			}
			if (mycb5.isChecked()) {
				ans = ans + " E";
			}
			ans = ans.trim();
			userAnswers[currentPos] = ans;

			// In mixed mode (9) an empty multiple-choice answer is accepted, so the user can skip
			// the question.
			if (optionType != 9 && ans.equals("")) {
				showNotice("当前题目还没有回答呢!");
				return false;
			}
		} else {
			showNotice("未知题型，请联系开发商解决");
			return false;
		}
		return true;
	}

	/**
	 * Next saves the answer and moves one slot forward. On the last slot it reloads the same
	 * question, which clears and restores its widgets, and shows a toast. Mode 3 loads by id, type
	 * 9 uses the mixed loader, and every other type uses loadQuestion.
	 */
	private void setupNextButton() {
		next_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 保存填写的答案
				if (!collectAnswer()) return;
				Log.e("mytag3", "sel=" + Integer.toString(optionType));
				// collectAnswer has already returned false for an unanswered question, so nothing
				// moves. With 10 slots, index 9 is the last.
				if (index == questionIds.length - 1) {
					if (mode != 3) {
						if (optionType != 9) loadQuestion(index, optionType);
						else loadComprehensiveQuestion(index);
					} else loadQuestionById(questionIds[index]);
					showToast("当前为最后一题");
				} else {
					index++;
					if (mode == 3) loadQuestionById(questionIds[index]);
					else {
						if (optionType != 9) loadQuestion(index, optionType);
						else loadComprehensiveQuestion(index);
					}
				}
			}
		});
	}

	/**
	 * Check saves the answer and then grades it. Single choice and judgement are graded here;
	 * multiple choice goes to checkMultiAnswer.
	 */
	private void setupCheckButton() {
		check_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result is not tested, so grading goes ahead even when collectAnswer
				// declined.
				collectAnswer();
				// lastType covers mixed mode, where optionType stays 9 and the real type comes
				// from each row.
				if (optionType == 1 || optionType == 3 || lastType == 1 || lastType == 3) {
					// The selection is read again as a plain letter, apart from the mapping in
					// collectAnswer.
					int selectedId = radioGroup.getCheckedRadioButtonId();
					switch (selectedId) {
						case com.rallera.chj.myexam2019.R.id.radioA:
							userAnswer = "A";
							break;
						case com.rallera.chj.myexam2019.R.id.radioB:
							userAnswer = "B";
							break;
						case com.rallera.chj.myexam2019.R.id.radioC:
							userAnswer = "C";
							break;
						case com.rallera.chj.myexam2019.R.id.radioD:
							userAnswer = "D";
							break;
						case com.rallera.chj.myexam2019.R.id.radioE:
							userAnswer = "E";
							break;
						default:
							userAnswer = "";
							break;
					}
					// Uses questionType, the tx of the shown row. A becomes 对 and C becomes 错, so
					// picking radioA on a row whose answer is 对 gives a match.
					if (questionType == 3) {//判断题单独处理
						if (userAnswer.equals("A")) {
							userAnswer = "对";
						} else if (userAnswer.equals("C")) {
							userAnswer = "错";
						}
					}
					// Lowercasing both sides makes "a" in the database match "A"; 对 and 错 are not
					// changed by it.
					userAnswer = userAnswer.toLowerCase();
					correctAnswer = correctAnswer.toLowerCase();
					if (userAnswer.compareTo(correctAnswer) == 0) {
						promptText.setText("恭喜你！答对了");
						promptText.setVisibility(View.VISIBLE);
						promptText.setTextColor(getResources().getColor(com.rallera.chj.myexam2019.R.color.white));
						//是否自动答题
						if (autoNext == true) {
							// performClick runs Next's listener straight away, so the next
							// question replaces this one.
							next_btn.performClick();
						}
					} else { //答错题
						promptText.setText("很可惜！答错了，正确答案为 ");
						promptText.setText(promptText.getText().toString() + correctAnswer);
						promptText.setVisibility(View.VISIBLE);
						promptText.setTextColor(Color.RED);
						// Presses the collect button. In mode 3 that listener removes the question
						// from favourites instead of adding it.
						if (retryCount != 4 && autoCollect) {
							addWAset_btn.performClick();
						}
					}//end else
				} else if (optionType == 2 || lastType == 2) {
					// 检测当前填写的答案是否正确
					checkMultiAnswer();
				}
			}
		});
	}

	/**
	 * In modes 1 and 2 it favourites currentId in memory and in the database, unless the id is
	 * already in favoriteIds. In mode 3 it removes the favourite at slot index, shifts the
	 * per-slot arrays up and rebuilds questionIds from favoriteIds.
	 */
	private void setupCollectButton() {
		addWAset_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mode != 3) { //一般收藏
					// Vector.contains compares the boxed Integer with equals, so a matching id
					// value is found.
					if (favoriteIds.contains(currentId)) {
						showNotice("该题已经收藏过了");
					} else {
						// The id goes into the list before the database update, and the list is
						// what blocks a repeat during this session.
						favoriteIds.add(currentId);
						if (addFavorite(currentId)) showNotice("收藏成功");
					}
				} else { //收藏复习中的移除收藏
					Log.i("mytag3", "remove1=" + favoriteIds.size());
					try {
						// index is an int, so Vector.remove(int) removes by position, not by
						// value; positions match questionIds because both hold the same order.
						favoriteIds.remove(index);
						// questionIds still holds the old ids here, so questionIds[index] is the
						// removed favourite's id.
						removeFavorite(questionIds[index]); //在数据库中取消收藏
						// The answers and types of the later questions move up with them.
						System.arraycopy(userAnswers, index + 1, userAnswers, index, userAnswers.length - index - 1);
						// Lengths stay the same and the last slot keeps a copy of its old value.
						// For example, ["A","B","C"] with index 1 becomes ["A","C","C"].
						System.arraycopy(questionTypes, index + 1, questionTypes, index, questionTypes.length - index - 1);
					}catch (Exception e){

					}
					Log.i("mytag3", "remove12=" + favoriteIds.size());
					// finish() does not stop this method, so the statements below still run with
					// an empty list.
					if (favoriteIds.size() == 0) {
						showToast("移除成功");
						FormJianDa.this.finish();
					}
					//重新理顺 myfav到 questionIds
					questionIds = new int[favoriteIds.size()];
					for (int i = 0; i < questionIds.length; i++) {
						questionIds[i] = favoriteIds.get(i).intValue();
					}
					//重新set TOP 和BUTTON
					// Next then shows the question that moved into the removed one's place; when
					// the first was removed, the one now first is shown at once, its button
					// disabled as below.
					if (index > 0) index--;
					else if (questionIds.length > 0) loadQuestionById(questionIds[index]);
					// The subtitle shows the new count, e.g. 4 after removing one of 5.
					mTopBar.setSubTitle("综合复习    本次总题数：" + Integer.toString(questionIds.length));
					// Stays disabled until loadQuestionById or loadComprehensiveQuestion enables
					// it again, which allows one removal per displayed question.
					addWAset_btn.setEnabled(false);
					showToast("移除成功");
				}
			}
		});
	}

	/**
	 * Toggles the explanation text. The state lives in the label: 点击显示 means hidden. Each loader
	 * resets the label and hides the text, so the two stay in step.
	 */
	private void setupShowTip() {
		showtip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (showtip.getText().toString().equals("点击显示")) {
					showtip.setText("关闭解析");
					jxtext.setVisibility(View.VISIBLE);
				} else {
					showtip.setText("点击显示");
					jxtext.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Tapping the thumbnail opens a full-screen dialog whose PhotoView shows the thumbnail's
	 * drawable. Tapping the picture or the dialog background cancels it.
	 */
	private void setupImageZoom() {
		imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View dialogView = LayoutInflater.from(FormJianDa.this).inflate(com.rallera.chj.myexam2019.R.layout.bigimg, null);
				final AlertDialog dialog = new AlertDialog.Builder(FormJianDa.this, com.rallera.chj.myexam2019.R.style.Dialog_Fullscreen).create();
				dialog.setView(dialogView);
				dialog.show();
				PhotoView photoView = (PhotoView) dialogView.findViewById(com.rallera.chj.myexam2019.R.id.large_image);
				ViewGroup.LayoutParams l = imageview.getLayoutParams();
				DisplayMetrics metrics = new DisplayMetrics();
				WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				// Screen size in pixels from the default display, used for the dialog window and
				// for the PhotoView.
				windowManager.getDefaultDisplay().getMetrics(metrics);
				int width = metrics.widthPixels;
				int height = metrics.heightPixels;
				try {
					dialog.getWindow().setLayout(width, height);
				} catch (Exception e) {

				}

				l.width = metrics.widthPixels;
				l.height = metrics.heightPixels;

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						width, height);
				photoView.setLayoutParams(params);
				// 居中显示
				params.gravity = Gravity.CENTER;
				// 将当前图片显示出来
				photoView.setImageDrawable(imageview.getDrawable());
				// CENTER_INSIDE scales the picture down to fit within the view while keeping its
				// aspect ratio.
				photoView.setAdjustViewBounds(true);
				photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				photoView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.cancel();
					}
				});
				dialogView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.cancel();
					}
				});
			}
		});
	}



	/**
	 * 在 1..max 中随机取出指定数量的不重复整数。
	 *
	 * @param count 获取的随机数个数。
	 * @param max 取值的上限。
	 * @return 随机数数组，个数超过上限时全为0
	 */
	private int[] randomSample(int count, int max) {
		// Rejection sampling: draws are retried until the value is non-zero and not already taken.
		// Expected retries grow as count nears max.
		int[] result = new int[count];
		if (count > max) {
			return result;
		}
		for (int i = 0; i < count; i++) {
			result[i] = 0;
		}
		// Raw Vector of boxed Integers; contains compares values.
		Vector used = new Vector();
		//产生试题编号数组
		int i = 0;
		while (i < count) {
			double random = Math.random();
			// Math.random() is in [0, 1), so value lies in 0..max; 0 is rejected below. For count
			// 3 and max 5, draws such as 4, 0, 4, 1, 5 give [4, 1, 5]. These are 1-based positions
			// that initExam turns into cursor rows.
			int value = (int) (random * (max + 1));
			if (used.contains(value)) continue;
			if (value == 0) continue;
			used.add(value);
			result[i] = value;
			i++;
		}
		return result;
	}

	private void handleResult(Intent data) {
		// Nothing happens when no result intent comes back.
		if (data == null) {
			return;
		}
		Bundle bundle = data.getExtras();
	}

	private String getDatabaseDir() {
		// Environment.getDataDirectory() is normally "/data", giving
		// "/data/data/<package>/databases/". The package comes from Myapp, so app must be set
		// first.
		return "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + app.packageNameCache + "/databases/"; //注意为包名
	}

	private void initGesture() {
		// onFling is the only callback that acts; the others return false or do nothing.
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent motionEvent) {
				return false;
			}

			@Override
			public void onShowPress(MotionEvent motionEvent) {

			}

			@Override
			public boolean onSingleTapUp(MotionEvent motionEvent) {
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
				return false;
			}

			@Override
			public void onLongPress(MotionEvent motionEvent) {

			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				System.out.println("in");
				// Horizontal tests run first, so a diagonal swipe goes by x. From x 300 to x 200
				// the difference is 100, more than 50, so Next; from 200 to 300, Previous.
				if (e1.getX() - e2.getX() > 50) {
					Log.i("TAG", "<--- left, left, go go go");
					next_btn.performClick();
					return true;
				} else if (e2.getX() - e1.getX() > 50) {
					Log.i("TAG", "right, right, go go go --->");
					forword_btn.performClick();
					return true;
				} else if (e1.getY() - e2.getY() > 50) {
					Log.i("TAG", "向上滑...");
					return true;
				} else if (e2.getY() - e1.getY() > 50) {
					Log.i("TAG", "向下滑...");
					return true;
				} else {
					Log.d("TAG", e2.getX() + " " + e2.getY());
					return false;
				}
			}
		});
	}

	private void loadInitialQuestion() {
		// questionIds is still null when initExam returned early on an empty bank, and that case
		// falls through to the dialog.
		if (questionIds != null && questionIds.length > 0) {
			if (mode == 3) {
				// In mode 3, index may already point at the favourite chosen by benum.
				loadQuestionById(questionIds[index]);
			} else {
				if (optionType != 9) loadQuestion(0, optionType);
				else loadComprehensiveQuestion(0);
			}
		} else {
			radioA.setVisibility(View.GONE);
			radioB.setVisibility(View.GONE);
			radioC.setVisibility(View.GONE);
			radioD.setVisibility(View.GONE);
			radioE.setVisibility(View.GONE);
			mycb1.setVisibility(View.GONE);
			mycb2.setVisibility(View.GONE);
			mycb3.setVisibility(View.GONE);
			mycb4.setVisibility(View.GONE);
			mycb5.setVisibility(View.GONE);
			jxtext.setVisibility(View.GONE);
			favshow.setVisibility(View.GONE);
			showtip.setText("点击显示");
			// The dialog's OK action dismisses it and leaves the screen through goBack.
			com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder builder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(FormJianDa.this);
			builder.setTitle("信息提示")
					.setMessage("没有抽取到任何题目")
					.addAction("确定", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
						@Override
						public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
							dialog.dismiss();
							FormJianDa.this.goBack();
						}
					})
					.show();
		}
	}

	private void initTopBar(){
		// The back arrow calls goBack; the title here is replaced later by initExam.
		mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				goBack();
			}
		});
		mTopBar.setTitle("单项选择题练习");
	}

	/**
	 * Re-checks the widgets from userAnswers[currentPos]. Each loader calls it last, after the
	 * widgets have been cleared and relabelled.
	 */
	private void restoreAnswer() {
		if (questionTypes[currentPos] > 3) {
			return;
		}
		if (!userAnswers[currentPos].equals("")) {//如果做过了
			String ans = userAnswers[currentPos];
			if (null == ans) return;
			ans = ans.trim();
			ans = ans.toUpperCase();
			// Judgement answers stored as 对 or 错 map back to radioA and radioC; toUpperCase leaves
			// those characters unchanged.
			if (questionTypes[currentPos] == 3) {//判断题
				if (ans.equals("A")) radioA.setChecked(true);
				if (ans.equals("B")) radioB.setChecked(true);
				if (ans.equals("C")) radioC.setChecked(true);
				if (ans.equals("D")) radioD.setChecked(true);
				if (ans.equals("E")) radioE.setChecked(true);
				if (ans.equals("对")) radioA.setChecked(true);
				if (ans.equals("错")) radioC.setChecked(true);

			}
			if (questionTypes[currentPos] == 1) {//单选题
				if (ans.equals("A")) radioA.setChecked(true);
				if (ans.equals("B")) radioB.setChecked(true);
				if (ans.equals("C")) radioC.setChecked(true);
				if (ans.equals("D")) radioD.setChecked(true);
				if (ans.equals("E")) radioE.setChecked(true);
			}
			if (questionTypes[currentPos] == 2) {//多选题
				// Splits on single spaces, so "A C" checks the first and third boxes.
				String ansarr[] = ans.split(" ");
				for (int kk = 0; kk < ansarr.length; kk++) {
					String teststr = ansarr[kk];
					teststr = teststr.trim();
					if (teststr.equals("A")) mycb1.setChecked(true);
					if (teststr.equals("B")) mycb2.setChecked(true);
					if (teststr.equals("C")) mycb3.setChecked(true);
					if (teststr.equals("D")) mycb4.setChecked(true);
					if (teststr.equals("E")) mycb5.setChecked(true);
				}
			}
		}
	}

	/**
	 * Previous mirrors Next: it saves the answer and steps back one slot. On slot 0 it reloads the
	 * same question and shows a toast.
	 */
	private void setupForwardButton() {
		forword_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 保存填写的答案
				if (!collectAnswer()) return;
				if (index == 0) {
					if (mode != 3) {
						if (optionType != 9) loadQuestion(index, optionType);
						else loadComprehensiveQuestion(index);
					} else loadQuestionById(questionIds[index]);
					showToast("当前为第一题");
				} else {
					index--;
					if (mode == 3) loadQuestionById(questionIds[index]);
					else {
						if (optionType != 9) loadQuestion(index, optionType);
						else loadComprehensiveQuestion(index);
					}
				}
			}
		});
	}

	/**
	 * 显示指定题号的题目
	 */
	public void loadQuestion(int cur, int mysel) {
		// Used in modes 1 and 2 with a fixed type. cur is a slot in questionIds, and mysel decides
		// which widget set starts visible before the row is read.
		Log.i("mytag3", "in new gettmshow sel=" + optionType + "  cur=" + cur + "  tm[cur]=" + Integer.toString(questionIds[cur]));
		currentPos = cur;
		jxtext.setVisibility(View.GONE);
		favshow.setVisibility(View.GONE);
		showtip.setText("点击显示");
		// 多选题的特殊处理函数
		if (mysel == 2) {
			radioA.setVisibility(View.GONE);
			radioB.setVisibility(View.GONE);
			radioC.setVisibility(View.GONE);
			radioD.setVisibility(View.GONE);
			radioE.setVisibility(View.GONE);

			mycb1.setChecked(false);
			mycb2.setChecked(false);
			mycb3.setChecked(false);
			mycb4.setChecked(false);
			mycb5.setChecked(false);
			mycb1.setVisibility(View.VISIBLE);
			mycb2.setVisibility(View.VISIBLE);
			mycb3.setVisibility(View.VISIBLE);
			mycb4.setVisibility(View.VISIBLE);
			mycb5.setVisibility(View.VISIBLE);
		} else {
			if (mysel == 1 || mysel == 3) {
			} else {
				radioA.setVisibility(View.GONE);
				radioB.setVisibility(View.GONE);
				radioC.setVisibility(View.GONE);
				radioD.setVisibility(View.GONE);
				radioE.setVisibility(View.GONE);
			}
			mycb1.setVisibility(View.GONE);
			mycb2.setVisibility(View.GONE);
			mycb3.setVisibility(View.GONE);
			mycb4.setVisibility(View.GONE);
			mycb5.setVisibility(View.GONE);
		}

		// This tests the cursor still open from before: on the first call that is the whole type
		// query, so an empty bank stops here before any id is queried.
		if (cursor.getCount() == 0) {
			Toast.makeText(FormJianDa.this, "fuck,当前题库中没有该类的题目请联系开发者添加", Toast.LENGTH_LONG).show();
			proTextView.setText("该题型的题目题库中暂时没有噢");
			return;
		}

		// Slot 0 of 10 shows "1/10".
		tmid.setText(Integer.toString(cur + 1) + "/" + Integer.toString(questionIds.length));
		// The previous cursor is closed and replaced by a query for this id; moveToFirst places it
		// on that row.
		cursor.close();
		cursor = dbHelper.queryById(Integer.toString(questionIds[cur]));
		cursor.moveToFirst();
		// Clears the previous radio choice so that restoreAnswer starts from nothing.
		radioGroup.clearCheck();

		questionText = cursor.getString(cursor.getColumnIndex("tm"));    //取得当前题目
		currentId = cursor.getInt(cursor.getColumnIndex("id"));    //取得当前题目
		correctAnswer = cursor.getString(cursor.getColumnIndex("answer")); //取得当前答案
		imageName = null; //题目图片名称
		imageName = cursor.getString(cursor.getColumnIndex("image"));    //取得当前图片名
		// tx of this row, which can differ from mysel; the option labels below follow it.
		questionType = cursor.getInt(cursor.getColumnIndex("tx"));    //取得当前类型

		proTextView.setText((cur + 1) + "." + questionText);
		correctAnswer = cursor.getString(cursor.getColumnIndex("answer"));
		promptText.setVisibility(View.GONE);
		promptText.setText("");

		String txjx;
		try {
			txjx = cursor.getString(cursor.getColumnIndex("txjx"));
			// The explanation panel is offered only for a non-empty text. A NULL column makes
			// equals throw, and the catch then uses 暂无解析.
			if (!txjx.equals("")) favshow.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			txjx = "暂无解析";
		}
		jxtext.setText(txjx);
		// A stored newimg blob is used first; without it, the picture comes from assets by the
		// image name.
		byte[] in = null;
		try {
			in = cursor.getBlob(cursor.getColumnIndex("newimg"));    //获取图片流
		} catch (Exception e) {
		}

		if (in == null) {
			//从assets资产目录中取得预存的相应的就题库照片
			if (imageName != null) {
				try {
					if (imageName.indexOf(".") >= 0) { //找到了
					} else {
						// A name with no dot gets ".jpg", so "q12" opens "q12.jpg".
						imageName = imageName + ".jpg";
					}
					InputStream is = super.getAssets().open(imageName);
					BitmapDrawable bd = (BitmapDrawable) imageview.getDrawable();
					// The old bitmap is recycled before the new one is set, to free its memory.
					if ((bd != null) && (!bd.getBitmap().isRecycled())) {
						bd.getBitmap().recycle();
					}

					// 获得图片的宽高
					BitmapFactory.Options options = new BitmapFactory.Options();
					// The first decode reads only the size. The asset is then opened again and
					// decoded for the real bitmap.
					options.inJustDecodeBounds = true;
					options.inPurgeable = true;
					options.inInputShareable = true;
					Bitmap bmp2 = BitmapFactory.decodeStream(is, null, options);
					int width = options.outWidth; // 图片实际宽度
					float height = options.outHeight;

					// Height comes from the bounds pass. Under 150 px it is kept; otherwise it is
					// capped at 150, so 90 stays 90 and 400 becomes 150. The other loaders cap at
					// 120.
					if (height < 150) {
						ViewGroup.LayoutParams ly = imageview.getLayoutParams();
						ly.width = ViewGroup.LayoutParams.WRAP_CONTENT;
						ly.height = (int) height;
						imageview.setLayoutParams(ly);

					} else {
						ViewGroup.LayoutParams ly = imageview.getLayoutParams();
						ly.width = ViewGroup.LayoutParams.WRAP_CONTENT;
						ly.height = 150;
						imageview.setLayoutParams(ly);
					}

					imageview.setScaleType(ImageView.ScaleType.FIT_XY);
					imageview.setAdjustViewBounds(true);
					// The bounds pass used up the stream, so the asset is opened again for the
					// real decode.
					is.close();
					is = super.getAssets().open(imageName);
					imageview.setImageBitmap(BitmapFactory.decodeStream(is));
					imageview.setVisibility(ImageView.VISIBLE);
					tobigimg.setVisibility(View.VISIBLE);
					is.close();
				} catch (Exception e) {
					// A failure shows the exception text as a toast, and the picture view keeps
					// its previous state.
					Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
				}
			} else {
				//如果题库中没有照片就隐藏界面中的照片标签
				imageview.setVisibility(ImageView.GONE);
				tobigimg.setVisibility(View.GONE);
			}
		} else {
			//题库中有图片数据则直接解码显示
			Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(in));

			int bitmapHeight = bitmap.getHeight();
			try {
				// Blob pictures under 120 px keep their height, otherwise 120, so 80 stays 80 and
				// 300 becomes 120.
				if (bitmapHeight < 120) {
					ViewGroup.LayoutParams ly = imageview.getLayoutParams();
					ly.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					ly.height = bitmap.getHeight();
					imageview.setLayoutParams(ly);
				} else {
					ViewGroup.LayoutParams ly = imageview.getLayoutParams();
					ly.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					ly.height = 120;
					imageview.setLayoutParams(ly);
				}
			} catch (Exception ee) {
			}

			imageview.setVisibility(ImageView.VISIBLE);
			tobigimg.setVisibility(View.VISIBLE);
			imageview.setImageBitmap(bitmap);

		}

		// 重新复位选项
		optionE = null;
		optionD = null;
		optionA = null;
		optionB = null;
		optionC = null;
		optionA = cursor.getString(cursor.getColumnIndex("se1"));
		optionB = cursor.getString(cursor.getColumnIndex("se2"));
		optionC = cursor.getString(cursor.getColumnIndex("se3"));
		optionD = cursor.getString(cursor.getColumnIndex("se4"));
		optionE = cursor.getString(cursor.getColumnIndex("se5"));

		// 因为当前题目的类型可能与总体类型不一致
		if (questionType == 3) { // 当前题目类型为判断题
			// Only the labels of A and C change here; their visibility stays as the mysel block
			// left it. B, D and E become INVISIBLE, so they keep their space.
			radioA.setText("对");
			radioC.setText("错");
			radioB.setVisibility(View.INVISIBLE);
			radioD.setVisibility(View.INVISIBLE);
			radioE.setVisibility(View.INVISIBLE);
		} else if (questionType == 1) {
			radioA.setText("A." + optionA);
			radioB.setText("B." + optionB);
			radioC.setText("C." + optionC);
			radioD.setText("D." + optionD);
			radioE.setText("E." + optionE);
			//如果当前题目当前选项为空的时候，则把该选项给隐藏
			if (optionA != null) radioA.setVisibility(View.VISIBLE);
			else radioA.setVisibility(View.GONE);

			if (optionB != null) radioB.setVisibility(View.VISIBLE);
			else radioB.setVisibility(View.GONE);

			if (optionC != null) radioC.setVisibility(View.VISIBLE);
			else radioC.setVisibility(View.GONE);

			if (optionD != null) radioD.setVisibility(View.VISIBLE);
			else radioD.setVisibility(View.GONE);

			// E needs trimmed text longer than one character: "x" or " " hides it, "ab" shows it.
			if (optionE != null && optionE.trim().length() > 1) radioE.setVisibility(View.VISIBLE);
			else radioE.setVisibility(View.GONE);
		} else if (questionType == 2) {
			mycb1.setText("A." + optionA);
			mycb2.setText("B." + optionB);
			mycb3.setText("C." + optionC);
			mycb4.setText("D." + optionD);
			mycb5.setText("E." + optionE);
			//如果当前题目当前选项为空的时候，则把该选项给隐藏
			if (optionA != null) mycb1.setVisibility(View.VISIBLE);
			else mycb1.setVisibility(View.GONE);

			if (optionB != null) mycb2.setVisibility(View.VISIBLE);
			else mycb2.setVisibility(View.GONE);

			if (optionC != null) mycb3.setVisibility(View.VISIBLE);
			else mycb3.setVisibility(View.GONE);

			if (optionD != null) mycb4.setVisibility(View.VISIBLE);
			else mycb4.setVisibility(View.GONE);

			if (optionE != null && optionE.trim().length() > 1) mycb5.setVisibility(View.VISIBLE);
			else mycb5.setVisibility(View.GONE);
		}
		//自动显示原来的答案
		restoreAnswer();
	}

	/**
	 * Short toast; showNotice below does the same.
	 */
	public void showToast(String str) {
		Toast.makeText(FormJianDa.this, str, Toast.LENGTH_SHORT).show();
	}

	public void showNotice(String msg) {
		Toast.makeText(FormJianDa.this, msg, Toast.LENGTH_SHORT).show();
	}

	/***
	 * 显示指定题号的题目(指定的是真实题号，与随机生成的题号数组有区别)
	 * @param cur 指定的是真实题号，与随机生成的题号数组有区别
	 */
	public void loadQuestionById(int cur) {
		// cur arrives as a row id and becomes a slot by linear search, first match wins: with
		// questionIds [17, 42, 5], id 42 becomes slot 1.
		showtip.setText("点击显示");
		String idList = "";
		for (int kk = 0; kk < questionIds.length; kk++) {
			idList = idList + "  " + Integer.toString(questionIds[kk]);
		}
		//重新定位游标
		for (int kk = 0; kk < questionIds.length; kk++) {
			if (questionIds[kk] == cur) {
				cur = kk;
				break;
			}
		}


		currentPos = cur;
		// Every choice widget starts hidden; the type branch below shows what this row needs.
		radioA.setVisibility(View.GONE);
		radioB.setVisibility(View.GONE);
		radioC.setVisibility(View.GONE);
		radioD.setVisibility(View.GONE);
		radioE.setVisibility(View.GONE);
		mycb1.setVisibility(View.GONE);
		mycb2.setVisibility(View.GONE);
		mycb3.setVisibility(View.GONE);
		mycb4.setVisibility(View.GONE);
		mycb5.setVisibility(View.GONE);
		jxtext.setVisibility(View.GONE);
		favshow.setVisibility(View.GONE);

		// Unlike loadQuestion, the cursor is replaced before the count test, so the test checks
		// whether this id's row exists.
		cursor.close();
		cursor = dbHelper.queryById(Integer.toString(questionIds[cur]));

		if (cursor.getCount() == 0) {
			Toast.makeText(FormJianDa.this, "当前题库中没有该类的题目请联系开发者添加", Toast.LENGTH_LONG).show();
			proTextView.setText("该题型的题目题库中暂时没有噢");
			return;
		}

		tmid.setText(Integer.toString(cur + 1) + "/" + Integer.toString(questionIds.length));
		cursor.moveToFirst();
		radioGroup.clearCheck();

		questionText = cursor.getString(cursor.getColumnIndex("tm"));    //取得当前题目
		currentId = cursor.getInt(cursor.getColumnIndex("id"));    //取得当前题目
		correctAnswer = cursor.getString(cursor.getColumnIndex("answer")); //取得当前答案
		imageName = null; //题目图片名称
		imageName = cursor.getString(cursor.getColumnIndex("image"));    //取得当前图片名
		questionType = cursor.getInt(cursor.getColumnIndex("tx"));    //取得当前类型
		//设置该题目的实际类型
		try {
			// Saves the row's real type for collectAnswer and restoreAnswer. A value of 9 makes
			// both skip this slot, because it is above 3.
			questionTypes[cur] = cursor.getInt(cursor.getColumnIndex("tx"));    //取得当前类型
		} catch (Exception ex) {
			questionTypes[cur] = 9;
		}

		// Makes Check and collectAnswer follow the shown question's own type in favourites mode.
		optionType = questionType;
		proTextView.setText((cur + 1) + "." + questionText);
		correctAnswer = cursor.getString(cursor.getColumnIndex("answer"));
		promptText.setVisibility(View.GONE);
		promptText.setText("");

		String txjx;
		try {
			txjx = cursor.getString(cursor.getColumnIndex("txjx"));
			if (!txjx.equals("")) favshow.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			txjx = "暂无解析";
		}
		jxtext.setText(txjx);


		byte[] in = null;
		try {
			in = cursor.getBlob(cursor.getColumnIndex("newimg"));    //获取图片流
		} catch (Exception e) {
		}

		if (in == null) {
			//从assets资产目录中取得预存的相应的就题库照片
			if (imageName != null) {
				try {
					if (imageName.indexOf(".") >= 0) { //找到了
					} else {
						imageName = imageName + ".jpg";
					}
					InputStream is = super.getAssets().open(imageName);
					BitmapDrawable bd = (BitmapDrawable) imageview.getDrawable();
					if ((bd != null) && (!bd.getBitmap().isRecycled())) {
						bd.getBitmap().recycle();
					}

					// 获得图片的宽高
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					options.inPurgeable = true;
					options.inInputShareable = true;
					Bitmap bmp2 = BitmapFactory.decodeStream(is, null, options);
					int width = options.outWidth; // 图片实际宽度
					float height = options.outHeight;

					// Asset pictures under 120 px keep their height, otherwise 120.
					if (height < 120) {
						ViewGroup.LayoutParams ly = imageview.getLayoutParams();
						ly.width = ViewGroup.LayoutParams.WRAP_CONTENT;
						ly.height = (int) height;
						imageview.setLayoutParams(ly);

					} else {
						ViewGroup.LayoutParams ly = imageview.getLayoutParams();
						ly.width = ViewGroup.LayoutParams.WRAP_CONTENT;
						ly.height = 120;
						imageview.setLayoutParams(ly);
					}

					imageview.setScaleType(ImageView.ScaleType.FIT_XY);
					imageview.setAdjustViewBounds(true);
					is.close();
					is = super.getAssets().open(imageName);
					imageview.setImageBitmap(BitmapFactory.decodeStream(is));
					imageview.setVisibility(ImageView.VISIBLE);
					tobigimg.setVisibility(View.VISIBLE);
					is.close();
				} catch (Exception e) {
					Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
				}
			} else {
				//如果题库中没有照片就隐藏界面中的照片标签
				imageview.setVisibility(ImageView.GONE);
				tobigimg.setVisibility(View.GONE);
			}
		} else {
			//题库中有图片数据则直接解码显示
			Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(in));

			int bitmapHeight = bitmap.getHeight();
			try {
				// Blob pictures over 240 px are shown 120 high, others at half height: 200 becomes
				// 100, 500 becomes 120.
				if (bitmapHeight > 240) {
					ViewGroup.LayoutParams ly = imageview.getLayoutParams();
					ly.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					ly.height = 120;
					imageview.setLayoutParams(ly);

				} else {
					ViewGroup.LayoutParams ly = imageview.getLayoutParams();
					ly.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					ly.height = bitmap.getHeight() / 2;
					imageview.setLayoutParams(ly);
				}
			} catch (Exception ee) {
			}

			imageview.setVisibility(ImageView.VISIBLE);
			tobigimg.setVisibility(View.VISIBLE);
			imageview.setImageBitmap(bitmap);

		}

		// 重新复位选项
		optionE = null;
		optionD = null;
		optionA = null;
		optionB = null;
		optionC = null;
		optionA = cursor.getString(cursor.getColumnIndex("se1"));
		optionB = cursor.getString(cursor.getColumnIndex("se2"));
		optionC = cursor.getString(cursor.getColumnIndex("se3"));
		optionD = cursor.getString(cursor.getColumnIndex("se4"));
		optionE = cursor.getString(cursor.getColumnIndex("se5"));

		// 因为当前题目的类型可能与总体类型不一致
		if (questionType == 3) { // 当前题目类型为判断题
			radioA.setText("对");
			radioC.setText("错");
			// A and C are made visible here because every radio was hidden at the start of this
			// method.
			radioA.setVisibility(View.VISIBLE);
			radioC.setVisibility(View.VISIBLE);
			radioB.setVisibility(View.INVISIBLE);
			radioD.setVisibility(View.INVISIBLE);
			radioE.setVisibility(View.INVISIBLE);
		} else if (questionType == 1) {
			radioA.setText("A." + optionA);
			radioB.setText("B." + optionB);
			radioC.setText("C." + optionC);
			radioD.setText("D." + optionD);
			radioE.setText("E." + optionE);
			//如果当前题目当前选项为空的时候，则把该选项给隐藏
			if (optionA != null) radioA.setVisibility(View.VISIBLE);
			else radioA.setVisibility(View.GONE);

			if (optionB != null) radioB.setVisibility(View.VISIBLE);
			else radioB.setVisibility(View.GONE);

			if (optionC != null) radioC.setVisibility(View.VISIBLE);
			else radioC.setVisibility(View.GONE);

			if (optionD != null) radioD.setVisibility(View.VISIBLE);
			else radioD.setVisibility(View.GONE);

			if (optionE != null && optionE.trim().length() > 1) radioE.setVisibility(View.VISIBLE);
			else radioE.setVisibility(View.GONE);
		} else if (questionType == 2) {
			mycb1.setText("A." + optionA);
			mycb2.setText("B." + optionB);
			mycb3.setText("C." + optionC);
			mycb4.setText("D." + optionD);
			mycb5.setText("E." + optionE);
			//如果当前题目当前选项为空的时候，则把该选项给隐藏
			if (optionA != null) mycb1.setVisibility(View.VISIBLE);
			else mycb1.setVisibility(View.GONE);

			if (optionB != null) mycb2.setVisibility(View.VISIBLE);
			else mycb2.setVisibility(View.GONE);

			if (optionC != null) mycb3.setVisibility(View.VISIBLE);
			else mycb3.setVisibility(View.GONE);

			if (optionD != null) mycb4.setVisibility(View.VISIBLE);
			else mycb4.setVisibility(View.GONE);

			if (optionE != null && optionE.trim().length() > 1) mycb5.setVisibility(View.VISIBLE);
			else mycb5.setVisibility(View.GONE);
		}
		//自动显示原来的答案
		restoreAnswer();
		//区分是收藏题目还是 答错的题目
		if (!addWAset_btn.isEnabled()) addWAset_btn.setEnabled(true);
	}

	/**
	 * 显示指定题号的题目(综合练习模式)
	 */
	public void loadComprehensiveQuestion(int cur) {
		// Mixed mode (9): the bank was queried by chapter, and each row brings its own type. No
		// explanation is read, so the explanation panel stays hidden.
		currentPos = cur;
		radioA.setVisibility(View.GONE);
		radioB.setVisibility(View.GONE);
		radioC.setVisibility(View.GONE);
		radioD.setVisibility(View.GONE);
		radioE.setVisibility(View.GONE);
		mycb1.setVisibility(View.GONE);
		mycb2.setVisibility(View.GONE);
		mycb3.setVisibility(View.GONE);
		mycb4.setVisibility(View.GONE);
		mycb5.setVisibility(View.GONE);
		jxtext.setVisibility(View.GONE);
		favshow.setVisibility(View.GONE);
		showtip.setText("点击显示");

		String idList = "";
		for (int kk = 0; kk < questionIds.length; kk++) {
			idList = idList + "  " + Integer.toString(questionIds[kk]);
		}
		Log.i("mytag3", "生成的题号为:" + idList);
		Log.e("mytag3", "aa=" + Integer.toString(questionIds[cur]) + "  cur=" + Integer.toString(cur));
		// As in loadQuestionById, the count test below applies to the single-row query for this
		// id.
		cursor.close();
		cursor = dbHelper.queryById(Integer.toString(questionIds[cur]));

		if (cursor.getCount() == 0) {
			Toast.makeText(FormJianDa.this, "当前题库中没有该类的题目请联系开发者添加", Toast.LENGTH_LONG).show();
			proTextView.setText("该题型的题目题库中暂时没有噢");
			return;
		}
		Log.e("mytag3", "ttnum288=" + Integer.toString(cursor.getCount()));
		tmid.setText(Integer.toString(cur + 1) + "/" + Integer.toString(questionIds.length));
		cursor.moveToFirst();
		radioGroup.clearCheck();
		// Checkboxes are cleared here, since the radio clearCheck does not touch them.
		mycb1.setChecked(false);
		mycb2.setChecked(false);
		mycb3.setChecked(false);
		mycb4.setChecked(false);
		mycb5.setChecked(false);

		questionText = cursor.getString(cursor.getColumnIndex("tm"));    //取得当前题目
		currentId = cursor.getInt(cursor.getColumnIndex("id"));    //取得当前题目
		correctAnswer = cursor.getString(cursor.getColumnIndex("answer")); //取得当前答案
		imageName = null; //题目图片名称
		imageName = cursor.getString(cursor.getColumnIndex("image"));    //取得当前图片名
		questionType = cursor.getInt(cursor.getColumnIndex("tx"));    //取得当前类型
		// Kept so the check button can choose single or multiple grading while optionType is 9.
		lastType = questionType;
		//设置该题目的实际类型
		try {
			questionTypes[cur] = cursor.getInt(cursor.getColumnIndex("tx"));    //取得当前类型
		} catch (Exception ex) {
			questionTypes[cur] = 9;
		}

		proTextView.setText((cur + 1) + "." + questionText);
		correctAnswer = cursor.getString(cursor.getColumnIndex("answer"));
		promptText.setVisibility(View.GONE);
		promptText.setText("");


		byte[] in = null;
		try {
			in = cursor.getBlob(cursor.getColumnIndex("newimg"));    //获取图片流
		} catch (Exception e) {
		}

		if (in == null) {
			//从assets资产目录中取得预存的相应的就题库照片
			if (imageName != null) {
				try {
					if (imageName.indexOf(".") >= 0) { //找到了
					} else {
						imageName = imageName + ".jpg";
					}
					InputStream is = super.getAssets().open(imageName);
					BitmapDrawable bd = (BitmapDrawable) imageview.getDrawable();
					if ((bd != null) && (!bd.getBitmap().isRecycled())) {
						bd.getBitmap().recycle();
					}

					// 获得图片的宽高
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					options.inPurgeable = true;
					options.inInputShareable = true;
					Bitmap bmp2 = BitmapFactory.decodeStream(is, null, options);
					int width = options.outWidth; // 图片实际宽度
					float height = options.outHeight;

					if (height < 120) {
						ViewGroup.LayoutParams ly = imageview.getLayoutParams();
						ly.width = ViewGroup.LayoutParams.WRAP_CONTENT;
						ly.height = (int) height;
						imageview.setLayoutParams(ly);

					} else {
						ViewGroup.LayoutParams ly = imageview.getLayoutParams();
						ly.width = ViewGroup.LayoutParams.WRAP_CONTENT;
						ly.height = 120;
						imageview.setLayoutParams(ly);
					}

					imageview.setScaleType(ImageView.ScaleType.FIT_XY);
					imageview.setAdjustViewBounds(true);
					is.close();
					is = super.getAssets().open(imageName);
					imageview.setImageBitmap(BitmapFactory.decodeStream(is));
					imageview.setVisibility(ImageView.VISIBLE);
					tobigimg.setVisibility(View.VISIBLE);
					is.close();
				} catch (Exception e) {
					Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
				}
			} else {
				//如果题库中没有照片就隐藏界面中的照片标签
				imageview.setVisibility(ImageView.GONE);
				tobigimg.setVisibility(View.GONE);
			}
		} else {
			//题库中有图片数据则直接解码显示
			Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(in));

			int bitmapHeight = bitmap.getHeight();
			try {
				if (bitmapHeight > 240) {
					ViewGroup.LayoutParams ly = imageview.getLayoutParams();
					ly.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					ly.height = 120;
					imageview.setLayoutParams(ly);

				} else {
					ViewGroup.LayoutParams ly = imageview.getLayoutParams();
					ly.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					ly.height = bitmap.getHeight() / 2;
					imageview.setLayoutParams(ly);
				}
			} catch (Exception ee) {
			}

			imageview.setVisibility(ImageView.VISIBLE);
			tobigimg.setVisibility(View.VISIBLE);
			imageview.setImageBitmap(bitmap);

		}

		// 重新复位选项
		optionE = null;
		optionD = null;
		optionA = null;
		optionB = null;
		optionC = null;
		optionA = cursor.getString(cursor.getColumnIndex("se1"));
		optionB = cursor.getString(cursor.getColumnIndex("se2"));
		optionC = cursor.getString(cursor.getColumnIndex("se3"));
		optionD = cursor.getString(cursor.getColumnIndex("se4"));
		optionE = cursor.getString(cursor.getColumnIndex("se5"));

		// 因为当前题目的类型可能与总体类型不一致
		if (questionType == 3) { // 当前题目类型为判断题
			radioA.setText("对");
			radioC.setText("错");
			radioA.setVisibility(View.VISIBLE);
			radioC.setVisibility(View.VISIBLE);
			radioB.setVisibility(View.INVISIBLE);
			radioD.setVisibility(View.INVISIBLE);
			radioE.setVisibility(View.INVISIBLE);
		} else if (questionType == 1) {
			radioA.setText("A." + optionA);
			radioB.setText("B." + optionB);
			radioC.setText("C." + optionC);
			radioD.setText("D." + optionD);
			radioE.setText("E." + optionE);
			//如果当前题目当前选项为空的时候，则把该选项给隐藏
			if (optionA != null) radioA.setVisibility(View.VISIBLE);
			else radioA.setVisibility(View.GONE);

			if (optionB != null) radioB.setVisibility(View.VISIBLE);
			else radioB.setVisibility(View.GONE);

			if (optionC != null) radioC.setVisibility(View.VISIBLE);
			else radioC.setVisibility(View.GONE);

			if (optionD != null) radioD.setVisibility(View.VISIBLE);
			else radioD.setVisibility(View.GONE);

			if (optionE != null && optionE.trim().length() > 1) radioE.setVisibility(View.VISIBLE);
			else radioE.setVisibility(View.GONE);
		} else if (questionType == 2) {
			mycb1.setText("A." + optionA);
			mycb2.setText("B." + optionB);
			mycb3.setText("C." + optionC);
			mycb4.setText("D." + optionD);
			mycb5.setText("E." + optionE);
			//如果当前题目当前选项为空的时候，则把该选项给隐藏
			if (optionA != null) mycb1.setVisibility(View.VISIBLE);
			else mycb1.setVisibility(View.GONE);

			if (optionB != null) mycb2.setVisibility(View.VISIBLE);
			else mycb2.setVisibility(View.GONE);

			if (optionC != null) mycb3.setVisibility(View.VISIBLE);
			else mycb3.setVisibility(View.GONE);

			if (optionD != null) mycb4.setVisibility(View.VISIBLE);
			else mycb4.setVisibility(View.GONE);

			if (optionE != null && optionE.trim().length() > 1) mycb5.setVisibility(View.VISIBLE);
			else mycb5.setVisibility(View.GONE);
		}

		// Re-checks the saved answer after the widgets are set up.
		restoreAnswer();

		//区分是收藏题目还是 答错的题目
		if (!addWAset_btn.isEnabled()) addWAset_btn.setEnabled(true);
	}

	/**
	 * 添加到我的收藏
	 *
	 * @return 是否成功
	 */
	public boolean addFavorite(int mId) {
		// Opens the database file at getDbPath directly and sets isfav to 1 for the row. It
		// returns true when execSQL does not throw; an UPDATE that matches no row still succeeds.
		// The count query afterwards only logs the number of favourites.
		Boolean retb = false;
		SQLiteDatabase dbt = SQLiteDatabase.openOrCreateDatabase(getDbPath(), null);
		String sql = "update mytab set isfav=1 where id=" + Integer.toString(mId);
		try {
			dbt.execSQL(sql);
			retb = true;
			Log.e("mytag2017", "id=" + mId);
		} catch (Exception e) {
			Log.e("mytag2017", e.getMessage());
		}
		try {
			Cursor cur = dbt.rawQuery("select * from mytab where isfav=1", null);
			Log.e("mytag2017", Integer.toString(cur.getCount()));
			cur.close();
		} catch (Exception ex) {
			Log.e("mytag3", ex.getMessage());
		}
		// Both database calls catch their exceptions, so this close is reached on every path.
		dbt.close();
		return retb;
	}

	/**
	 * 从我的收藏中移除
	 *
	 * @param mId
	 * @return 是否成功
	 */
	public boolean removeFavorite(int mId) {
		// Same as addFavorite but sets isfav to 0; true means execSQL did not throw.
		Boolean retb = false;
		SQLiteDatabase dbt = SQLiteDatabase.openOrCreateDatabase(getDbPath(), null);
		String sql = "update mytab set isfav=0 where id=" + Integer.toString(mId);
		try {
			dbt.execSQL(sql);
			retb = true;
		} catch (Exception e) {
			Log.e("mytag3", e.getMessage());
		}
		dbt.close();
		dbt.close();
		return retb;
	}

	public void initExam(){
		// Reads the launch extras. benum is the start number in sequential mode and the id to open
		// first in favourites mode. Bundle.getInt returns 0 for a missing key, so myzj and favtx
		// then give 0 and the catch blocks do not run.
		Bundle b = getIntent().getExtras();
		startNumber = b.getInt("benum", 0);//顺序练习的开始题号
		optionType = b.getInt("option"); //1 单选 2多选 3判断 4名词解释 5简答 6综合复习 9综合练习
		mode = b.getInt("isram");//拔题模式 1随机拔题 2顺序拔题 3收藏练习
		int mynum = b.getInt("mynum");
		try {
			chapterId = b.getInt("myzj");//返回拔题章节编号
		} catch (Exception E) {
			chapterId = 0;
		}
		try {
			favType = b.getInt("favtx");//返回收藏的题目类型
		} catch (Exception ex) {
			favType = -1;
		}

		// Any mode other than 1 or 2 gets the favourites title.
		if (mode == 1) {
			mTopBar.setTitle("随机练习");
		} else if (mode == 2) {
			mTopBar.setTitle("顺序练习");
		} else {
			mTopBar.setTitle("我的收藏");
		}

		if (optionType == 1) {
			mTopBar.setSubTitle("单项选择题");
			categoryTitle = "单项选择题";
		}
		if (optionType == 2) {
			mTopBar.setSubTitle("多项选择题");
			categoryTitle = "多项选择题";
		}
		if (optionType == 3) {
			mTopBar.setSubTitle("判断题");
			categoryTitle = "判断题";
		}
		if (optionType == 4) {
			mTopBar.setSubTitle("名词解释");
			categoryTitle = "名词解释";
		}
		if (optionType == 5) {
			mTopBar.setSubTitle("简答题");
			categoryTitle = "简答题";
		}
		if (optionType == 6) {
			mTopBar.setSubTitle("综合复习");
			categoryTitle = "综合复习";
		}

		// Mixed mode shows 综合练习 but uses the 综合复习 text as categoryTitle.
		if (optionType == 9) {
			mTopBar.setSubTitle("综合练习");
			categoryTitle = "综合复习";
		}
		getResources().getDrawable(com.rallera.chj.myexam2019.R.drawable.skinpic_green);

		// Runs after favType is read, since the favourites query filters by it.
		loadFavorites();
		//数据库连接和设置
		try {
			dbHelper = new DatabaseManager(this);      //创建数据库连接对象
			dbHelper.open();                    //打开数据库连接
			// A fixed type selects rows with tx equal to optionType, and mixed mode selects by
			// chapter. Positions in this cursor are what the random and sequential numbers point
			// at.
			if (optionType != 9)
				cursor = dbHelper.queryByTx(Integer.toString(optionType));        //查询tx==optionType的记录，并取得RecordSet对象cursor
			else {
				Log.e("mytag3", "will new");
				cursor = dbHelper.queryByZj(Integer.toString(chapterId));
				Log.e("mytag3", "new ttnum2=" + Integer.toString(cursor.getCount()));
			}
		} catch (Exception e) {
			Log.i("mytag3", "can't read database mydb");
			Log.i("mytag3", e.getMessage());
		}

		currentId = 0;
		jxtext.setVisibility(View.GONE);
		index = 0;
		int ttnum = cursor.getCount();
		Log.e("mytag3", "总题目数量=" + Integer.toString(ttnum));
		// An empty bank in modes 1 and 2 returns before questionIds and the answer arrays exist;
		// loadInitialQuestion then finds questionIds null and shows its dialog.
		if (mode != 3) { //一般模式的特殊处理
			if (ttnum == 0) {
				Log.i("mytag3", "int ttnum=0");
				radioA.setVisibility(View.GONE);
				radioB.setVisibility(View.GONE);
				radioC.setVisibility(View.GONE);
				radioD.setVisibility(View.GONE);
				radioE.setVisibility(View.GONE);
				mycb1.setVisibility(View.GONE);
				mycb2.setVisibility(View.GONE);
				mycb3.setVisibility(View.GONE);
				mycb4.setVisibility(View.GONE);
				mycb5.setVisibility(View.GONE);
				Toast.makeText(FormJianDa.this, "题库中该题型的试题量为0，请联系开发商添加噢", Toast.LENGTH_SHORT).show();
				Log.i("mytag3", "int ttnum=0 out");
				return;
			}
		}

		// Questions per session, 10 unless set in preferences.
		int practiceCount = getPracticeCount();

		//随机模式的特殊处理
		if (mode == 1 && ttnum > 0) {
			//动态分配随机数组
			if (ttnum <= practiceCount) {
				questionIds = new int[ttnum];
			} else if (ttnum > practiceCount) {
				questionIds = new int[practiceCount];
			}
			for (int kk = 0; kk < questionIds.length; kk++) {
				questionIds[kk] = 0;
			}
			Log.i("mytag2", "动态生成的数组长度为：" + questionIds.length);
			Log.i("mytag3", "开始随机生成题号9999");
			//正式开始随机产生题目编号数据
			questionIds = randomSample(questionIds.length, ttnum);
			Log.e("mytag3", "总题目数量=" + Integer.toString(cursor.getCount()));
			for (int kk = 0; kk < questionIds.length; kk++) {
				cursor.moveToFirst();
				int tmi = questionIds[kk];
				cursor.moveToPosition(questionIds[kk] - 1);
				String rowId = cursor.getString(cursor.getColumnIndex("id"));
				questionIds[kk] = Integer.parseInt(rowId);
				Log.e("mytag3", "tmi=" + Integer.toString(tmi) + " id" + Integer.toString(kk) + "=" + Integer.toString(questionIds[kk]));
			}


		}
		//顺序模式的特殊处理
		if (mode == 2) {
			Log.i("mytag3", "进入顺序抽题模式了");
			// The session's count, but no more than the questions there are from startNumber on
			// (startNumber included). For example, practiceCount 10, 4 questions and start 1 give 4.
			int myttnum = Math.min(practiceCount, ttnum - startNumber + 1);    //修正开始题号,如果从8开始的8要包括在内
			Log.i("mytag3", "myttnum=" + Integer.toString(myttnum));
			//动态分配数组
			if (myttnum <= 30) {
				questionIds = new int[myttnum];
			} else if (myttnum > 50) {
				questionIds = new int[50];
			} else {
				questionIds = new int[30];
			}
			for (int kk = 0; kk < questionIds.length; kk++) {
				questionIds[kk] = 0;
			}
			Log.i("mytag3", "动态生成的数组长度为：" + questionIds.length);
			Log.i("mytag3", "开始随机生成题号");

			for (int kk = 0; kk < questionIds.length; kk++) {
				// Slot values are the 1-based rows startNumber + kk. For example, start 8 gives 8, 9,
				// 10, which are then read at positions 7, 8, 9 below.
				questionIds[kk] = startNumber + kk;
			}
			String idList = "";
			for (int kk = 0; kk < questionIds.length; kk++) {
				idList = idList + "  " + Integer.toString(questionIds[kk]);
			}
			Log.i("mytag3", idList);
			Log.i("mytag3", "题号生成结束");

			// Turns each 1-based row number into the id stored at that cursor position.
			for (int kk = 0; kk < questionIds.length; kk++) {
				cursor.moveToFirst();
				cursor.moveToPosition(questionIds[kk] - 1);
				questionIds[kk] = cursor.getInt(cursor.getColumnIndex("id"));
				Log.e("mytag3", "id" + Integer.toString(kk) + "=" + Integer.toString(questionIds[kk]));
			}
		}

		//收藏模式的特殊处理
		if (mode == 3) {
			// This default, the first favourite, is replaced by the position of the favourite whose
			// id equals benum, if there is one.
			index = 0;
			Log.e("mytag2017", "开始进入抽题复习");
			// Copied in the same order as favoriteIds, which the remove logic relies on when it
			// removes by position.
			questionIds = new int[favoriteIds.size()];
			Log.e("mytag2017", "myfav.size=" + Integer.toString(favoriteIds.size()));
			for (int kk = 0; kk < questionIds.length; kk++) {
				questionIds[kk] = favoriteIds.get(kk);
				// The Integer is unboxed, so the test compares numbers; the last match wins.
				if (favoriteIds.get(kk) == startNumber) index = kk;
			}
			// In this mode the collect button removes favourites, so its label changes.
			addWAset_btn.setText("移除");
		}

		// "" marks every slot unanswered. These arrays must exist before any loader, because the
		// loaders and collectAnswer index them by currentPos.
		userAnswers = new String[questionIds.length];
		for(int kk=0;kk<userAnswers.length;kk++){
			userAnswers[kk] = "";
		}
		questionTypes = new int[questionIds.length];
		// loadQuestion leaves these untouched, so with a fixed type every slot keeps optionType.
		for (int kk = 0; kk < questionTypes.length; kk++) questionTypes[kk] = optionType;

		// For example, 判断题 本次总题数：10.
		mTopBar.setSubTitle(categoryTitle + " 本次总题数：" + Integer.toString(questionIds.length));
	}

	public int getPracticeCount(){
		// Reads num1 from the mychjkaoshi preferences. An unset value stays "", and
		// Integer.valueOf throws on it, so the result is 10; "20" gives 20 and "abc" gives 10.
		SharedPreferences settings = getSharedPreferences("mychjkaoshi", Context.MODE_PRIVATE);
		String countText = "";
		if (!settings.getString("num1", "").equals("")) { //如果设置了则用自定义值
			countText = settings.getString("num1", "");
		}
		int count = 10;
		try {
			count = Integer.valueOf(countText);
		} catch (Exception e) {

		}
		return count;
	}

	/**
	 * 加载我的收藏夹，每条记录加入一次。
	 */
	public void loadFavorites() {
		// Selects favourited rows of type favType and collects their ids in query order.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getDbPath(), null);
		String sql = "select * from mytab where ((isfav=1) and (tx=" + Integer.toString(favType) + "))";
		Log.e("mytag2017", sql);
		Cursor mcursor = db.rawQuery(sql, null);
		favoriteIds.clear();
		int tmp;
		mcursor.moveToFirst();
		// A single row is added by this block, and more rows by the loop below.
		if (mcursor.getCount() == 1) {
			mcursor.moveToFirst();
			tmp = mcursor.getInt(mcursor.getColumnIndex("id"));
			favoriteIds.add(tmp);
		} else if (mcursor.moveToFirst()) {
			do {
				tmp = mcursor.getInt(mcursor.getColumnIndex("id"));
				favoriteIds.add(tmp);
			} while (mcursor.moveToNext());
		}
		mcursor.close();
		db.close();
	}

	public String getDbPath(){
		// When usekm is empty the file is mydb5.db whatever usedb holds; otherwise the usedb name
		// is used, e.g. "a.db" gives ".../databases/a.db". The package comes from getPackageName,
		// not from Myapp.
		SharedPreferences settings = getSharedPreferences("MYCHJ", Context.MODE_PRIVATE);
		String usekm = settings.getString("usekm", "");
		String usedb = settings.getString("usedb", "");
		if (usekm.equals("")) {
			usedb = "mydb5.db";
		}
		String dataDir = Environment.getDataDirectory().getAbsolutePath();
		String dir = "/data" + dataDir + "/" + getPackageName() + "/databases/";
		return dir + usedb;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for REQUEST_CODE is passed on.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			handleResult(data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.rallera.chj.myexam2019.R.layout.activity_formbeg);

		// Binding needs the layout, so it follows setContentView.
		ButterKnife.bind(this);

		// A static reference to this activity, set on every creation and cleared when it is
		// destroyed.
		FormJianDa.instance = this;

		initTopBar();

		app = (Myapp) getApplication();
		// app must be set first, because getDatabaseDir reads its package name.
		databaseDir = getDatabaseDir();

		// initExam builds the session before the first question is loaded; the listeners are
		// attached afterwards.
		initExam();
		loadInitialQuestion();

		setupForwardButton();
		setupNextButton();
		setupCheckButton();
		setupCollectButton();
		setupShowTip();
		setupImageZoom();

		initGesture();

		// The ScrollView takes the touches, so they would not reach the activity's onTouchEvent.
		// This listener copies them to the gesture detector and returns false, so scrolling still
		// works.
		ScrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 将触摸事件交给手势检测器处理
				gestureDetector.onTouchEvent(event);
				return false;
			}
		});
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Receives touches that no child view consumed.
		gestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		// Closes the current single-row cursor and the database helper opened in initExam.
		cursor.close();
		dbHelper.close();
		// Cleared only when it still points here, so a newer instance keeps its reference.
		if (FormJianDa.instance == this) FormJianDa.instance = null;
		super.onDestroy();
	}

	/**
	 * 检测多项选择题的用户答案是否对错
	 */

	public void checkMultiAnswer() {
		// 检测答案是否正确
		String ans = "";
		// Builds the same "A C" form as collectAnswer. The match is exact after the stored answer
		// is uppercased, so "a c" matches, while "AC" or "C A" do not.
		if (mycb1.isChecked()) {
			ans = "A";
		}
		if (mycb2.isChecked()) {
			ans = ans + " B";
		}
		if (mycb3.isChecked()) {
			ans = ans + " C";
		}
		if (mycb4.isChecked()) {
			ans = ans + " D";
		}
		if (mycb5.isChecked()) {
			ans = ans + " E";
		}
		ans = ans.trim();
		correctAnswer = correctAnswer.toUpperCase();
		if (ans.compareTo(correctAnswer) == 0) {
			promptText.setText("恭喜你！答对了");
			promptText.setVisibility(View.VISIBLE);
			promptText.setTextColor(Color.WHITE);

			if (autoNext == true) {
				next_btn.performClick();
			}
		} else {
			promptText.setText("很可惜！答错了，正确答案为 ");
			promptText.setText(promptText.getText().toString() + correctAnswer);
			promptText.setVisibility(View.VISIBLE);
			promptText.setTextColor(Color.RED);

			// In favourites mode this press removes the question instead of adding it.
			if (retryCount != 4 && autoCollect) {
				addWAset_btn.performClick();
			}

		}
	}

}
