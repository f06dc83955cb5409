/*
 * Shows and edits a ten-level gamma adjustment for the device: one curve choice plus a gain offset
 * per level from 10 to 100 IRE. Values live in settings.curveName and settings.curvePoints
 * (offsets -50..50), and the seek bar, plus/minus buttons and GammaView drags write those offsets
 * and send them with sendSyncCommand or sendQueuedCommand. populateList reads the device state
 * level by level and pushAll writes it back; both end by reselecting the pane's current level.
 * GammaView reads the same settings and selected index through getSettings and getSelectedIndex to
 * draw its graph.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.zennolor.pavc.viera.service.data.PAC;
import com.zennolor.pavc.viera.vieraremote2.R;

public class GammaPaneFragment extends PacFragment implements View.OnClickListener
{
	static final String TAG = GammaPaneFragment.class.getSimpleName();

	/**
	 * Labels of the ten adjustable levels. The array position is the level index used for
	 * settings.curvePoints, and the label text itself is sent as the level with CMD_VWB_SLG.
	 */
	private static final String[] levelLabels = {
		"10", "20", "30", "40", "50",
		"60", "70", "80", "90", "100",
	};

	GammaView gammaView = null;
	private LinearLayout surfaceContainer = null;
	private Spinner curveSpinner;
	
	private SeekBar seekBar;
	
	private TextView ireText;
	private TextView valueText;
	/**
	 * Set true in onCreateView only when GammaView is built in code; onResume then attaches that
	 * view to surfaceContainer.
	 */
	private boolean enabled = false;
	
    private Handler handler = new Handler();
    private SmartCalibration14Fragment parentFragment = null;
    /**
     * Index 0..9 into levelLabels and settings.curvePoints of the level being edited; GammaView
     * reads and changes it through getSelectedIndex and setSelectedIndex.
     */
    private int selectedIndex;
    
	GammaSettings settings = new GammaSettings(this);
	/**
	 * Snapshot filled by loadData through copyFrom.
	 */
	private GammaSettings savedSettings = new GammaSettings(this);
	
	/**
	 * コンストラクタ
	 */
	public GammaPaneFragment()
	{
		// Do nothing.
	}
	
	/**
	 * スクリーンオブジェクトを生成する
	 * 
	 * @param inflater レイアウトインフレータ
	 * @param container 親ビュー
	 * @param savedInstanceState 保持インスタンス
	 * 
	 * @return  レイアウトビュー
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.sc_14_gamma_pane, container, false);
		
		gammaView = (GammaView) v.findViewById(R.id.surface_view_custom_14);
		
		// レイアウトに無い場合は動的に生成して後から追加する
		if (gammaView == null)
		{
			// When the layout has no graph view, one is built here and marked enabled so onResume
			// knows to insert it into surfaceContainer. With a layout-provided view, enabled stays
			// false and surfaceContainer stays null.
			setEnabled(true);
			gammaView = new GammaView(getActivity());
			surfaceContainer = (LinearLayout) v.findViewById(R.id.add_surface_view_14);
		}

		// GammaView reads settings and calls layoutSpinner through this parent, so it must be set
		// before its surface is laid out.
		gammaView.setParent(this);
		
		curveSpinner = new Spinner(getActivity(), Spinner.MODE_DROPDOWN);
		curveSpinner.setBackgroundResource(R.drawable.sc_btn_gamma_curve);
		setupSpinner();
		// Stays hidden until GammaView's layout pass calls layoutSpinner, which sizes, positions
		// and shows it.
		curveSpinner.setVisibility(View.GONE);
		((FrameLayout) v.findViewById(R.id.sc_gamma_pane_14)).addView(curveSpinner);
		
		final ScSeekBarView seekBarView = (ScSeekBarView) v.findViewById(R.id.gamma_pane_seekbar_14);
		seekBarView.setPlusMinusButtonClickListener(this);
		
	    seekBar = (SeekBar)seekBarView.findViewById(R.id.sc_seekbar_14);
		seekBar.setOnSeekBarChangeListener(new GammaSeekBarListener(this));
		
		ireText = (TextView) v.findViewById(R.id.gamma_pane_textview_14);
		valueText = (TextView) v.findViewById(R.id.gamma_pane_textview_value_14);
		
		return v;
	}
	
	/**
	 * アクティビティ生成完了時に呼び出されるコールバックメソッド
	 * 
	 * @param savedInstanceState 保持インスタンス
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}
	
    
    /**
     * View が Resume された際に呼び出されるコールバックメソッド
     *
     */
	@Override
	public void onResume()
	{
		super.onResume();

		refreshView();
		
		// Only the page whose position matches the shared counter attaches its graph.
		if(CalibrationState.getInstance().counter == selectedPosition && isEnabled()){
			addGammaView();
		}
	}

	/**
	 * 更新を送るかどうか。
	 * 
	 * @return true:送る
	 */
	@Override
	protected boolean canSend()
	{
		return true;
	}
	
	/**
	 * GammaPaneFragment を生成する
	 * @return　新しい GammaPaneFragment
	 */
	static GammaPaneFragment newInstance()
	{
		return new GammaPaneFragment();
	}
	
	private void refreshGammaCurve()
	{
		sendGammaCurve();
	}
	
	final void setGainLevel(int gainLevel)
	{
		// Progress 0..100 is stored shifted to -50..50, so progress 60 becomes 10; updateSeekBar
		// adds the 50 back.
		settings.curvePoints[selectedIndex] = gainLevel - 50;
		gammaView.refreshSelected();
		updateLabels();
		sendGainLevel(selectedIndex);
	}

	final void sendGammaCurve()
	{
		// The device receives the curve's position from GammaCurve.indexOfCurve for the current
		// mode, as a decimal string.
		sendSyncCommand(PAC.CMD_VPC_GMM, Integer
				.toString(GammaCurve.indexOfCurve(settings.curveName,
						getMode())));
	}
	
	/**
	 * Classifies a command key: 1 for the gamma curve, 2 for a per-level gain, 0 for anything
	 * else.
	 */
	private int getCmdType(int cmd) {
		if (PAC.checkCmdGammaCurve(cmd)) {
			return 1;
		} else if (PAC.checkCmdGammaGain(cmd)) {
			return 2;
		} else {
			return 0;
		}
	}
	
    private void applyCommandValue(int commandKey, int value)
    {
    	int[] gammaPoints = settings.curvePoints;
    	final int cmdType = getCmdType(commandKey);

		switch (cmdType){
		case 1:
			// value is the curve position the device reported; it is turned back into a label for
			// the current mode.
			settings.curveName = GammaCurve.labelAt(value, getMode());
			break;
		case 2:
			// Gain commands carry the level index in their additional information; an index
			// outside 0..9 is ignored.
			int index = PAC.getAdditionalInformation(commandKey);
			if(index >= 0 && index < gammaPoints.length){
				gammaPoints[index] = value;
			}
			break;
		default:
			break;
		}
    }
    
    private void queryGainValue(int level)
    {
    	String valueStr;

				// The query key carries the level index. A null reply leaves the stored value
				// unchanged, and a non-numeric reply makes Integer.valueOf throw
				// NumberFormatException.
				valueStr = sendSyncCommand(
						PAC.setAdditionalInformation(PAC.CMD_QPC_GGN, level), null);
				if (valueStr != null) {
					applyCommandValue(PAC.setAdditionalInformation(PAC.CMD_QPC_GGN, level),
							Integer.valueOf(valueStr));
				}
   	}
    
	private void queryGammaCurve() {
		String valueStr;
			valueStr = sendSyncCommand(PAC.CMD_QPC_GMM, null);
			if (valueStr != null) {
				applyCommandValue(PAC.CMD_QPC_GMM, Integer.valueOf(valueStr));
			}
	}
	
	private boolean queryGammaEnabled()
	{
		final String valueStr = sendSyncCommand(PAC.CMD_QGB, null);
		// Counts as enabled only when the device answers exactly "1"; null or any other reply
		// counts as disabled.
		return valueStr != null && valueStr.equals("1");
	}
	
	static boolean isCurveSupported(GammaCurve curve, int mode)
	{
		// Only modes 1 to 4 have a flag, so any other mode supports no curve.
		return mode == 1 && curve.supportsMode1
				|| mode == 2 && curve.supportsMode2
				|| mode == 3 && curve.supportsMode3
				|| mode == 4 && curve.supportsMode4;
	}
	
	private void setupSpinner()
	{
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				getActivity(), R.layout.sc_spinner_top);
		adapter.setDropDownViewResource(R.layout.sc_spinner_item);

		for (final GammaCurve curve : GammaCurve.values())
		{
			if (isCurveSupported(curve, getMode()))
			{
				// The "0.01" curve is listed only when the device reports it enabled, which costs
				// one synchronous query for each such curve.
				if (!curve.label.equals("0.01") || queryGammaEnabled())
				{
					adapter.add(curve.getDisplayName());
				}
			}
		}

		curveSpinner.setAdapter(adapter);
		curveSpinner
				.setOnItemSelectedListener(new GammaCurveSelectListener(this));
	}
	
	private void updateSpinnerSelection()
	{
		if (curveSpinner == null)
		{
			return;
		}
		
		// When the current curve is "0.01" and the device does not report it enabled, the spinner
		// keeps its previous selection. The false argument sets the selection without animation.
		if (!settings.curveName.equals("0.01") || queryGammaEnabled())
		{
			curveSpinner.setSelection(GammaCurve.indexOfCurve(
					settings.curveName, getMode()), false);
		}
	}
	
	public void layoutSpinner(float scale) {
		Resources res = getActivity().getResources();
		
		// Width and height are used as given, while the margins are multiplied by scale, the same
		// factor GammaView uses for its background.
		int width	= (int) res.getDimension(R.dimen.layout_sc_gamma_spinner_width);
		int height	= (int) res.getDimension(R.dimen.layout_sc_gamma_spinner_height);
		int left	= (int) (res.getDimension(R.dimen.layout_sc_gamma_spinner_margin_left) * scale);
		int top		= (int) (res.getDimension(R.dimen.layout_sc_gamma_spinner_margin_top) * scale);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		params.setMargins(left, top, 0, 0);

		curveSpinner.setLayoutParams(params);
        curveSpinner.setVisibility(View.VISIBLE);
	}
	
	public void setSelectedIndex(int index){
		selectedIndex = index;
	}

	public void setParentFragment(SmartCalibration14Fragment parentFragment) {
		this.parentFragment = parentFragment;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public void awaitSignal(){
		if (gammaView != null) {
			gammaView.startDrawing();
		}
	}
	
	/**
	 * The argument is used as an index into settings.curvePoints, not as a gain value. The stored
	 * offset is sent at once when isReady, otherwise it is queued.
	 */
	public void sendGainLevel(int gainLevel)
	{
		if(isReady()){
			sendSyncCommand(PAC.CMD_VPC_GGN, Integer.toString(settings.curvePoints[gainLevel]));
		}else{
			sendQueuedCommand(PAC.CMD_VPC_GGN, Integer.toString(settings.curvePoints[gainLevel]));
		}
	}
	
	public void stopDrawing(){
		if (gammaView != null) {
			gammaView.stopDrawing();
		}
	}
	
    public void removeGammaView()
    {
    	if( surfaceContainer.getChildCount() > 0 ){
    		surfaceContainer.removeAllViews();
    	}
	}
	
	public void addGammaView(){
		// Removing first lets onResume call this repeatedly, because adding a view that already
		// has a parent throws IllegalStateException.
		removeGammaView();
		surfaceContainer.addView(gammaView);
	}

	public void refreshViews () {
		updateSeekBar();
		updateLabels();
	}
	private void updateSeekBar() {
		seekBar.setProgress(settings.curvePoints[selectedIndex] + 50);
	}
	
	private void updateLabels() {
		int gainLevel = settings.curvePoints[selectedIndex];
		// Positive offsets get an explicit plus sign, while zero and negatives print as they are:
		// 10 shows "+10" and -5 shows "-5".
		String symbol = (gainLevel > 0) ? "+" : "";
		
        // Index 2 shows "30 IRE".
        ireText.setText(levelLabels[selectedIndex] + " IRE");
        valueText.setText(symbol + gainLevel);
	}
	
	public GammaSettings getSettings()
	{
		return settings;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	public boolean isEnabled(){
		return enabled;
	}

	public void sendSelectedLevel() {
			if(isReady()){
				sendSyncCommand(PAC.CMD_VWB_SLG, levelLabels[selectedIndex]);
			}else{
				sendQueuedCommand(PAC.CMD_VWB_SLG, levelLabels[selectedIndex]);
			}
	}
	
	
	@Override
	protected void loadData()
	{
		savedSettings.copyFrom(settings);
	}

	@Override
	public void onClick(View view)
	{
		int gainLevel = seekBar.getProgress();
		
		boolean pushed = true;

		switch (view.getId())
		{
		case R.id.button_sc_seekbar_minus_14:
			// Steps by one within the seek bar range 0..100. At a bound the unchanged value is
			// still applied and re-sent.
			if (gainLevel > 0)
			{
				gainLevel--;
			}
			break;
		case R.id.button_sc_seekbar_plus_14:
			if (gainLevel < 100) {
				gainLevel++;
			}
			break;
		default:
			pushed = false;
			break;
		}
		
		// Clicks from any other view id are ignored.
		if(pushed) {
			seekBar.setProgress(gainLevel);
			setGainLevel(gainLevel);
		}
	}

	/* ●機器の現在の状態をローカルに反映させます
	 * @see com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14.PacFragment#populateList()
	 */
	@Override
	public void populateList()
	{
		queryGammaCurve();
		
		int index = 0;
		
    	for(String name : levelLabels){
    		
    		// Each level is selected on the device before its gain is queried.
    		sendSyncCommand(PAC.CMD_VWB_SLG, name);
    		
    		queryGainValue(index);
    		
    		index++;
    	}
    	// The loop leaves the device on the last level, so the pane's own selection is restored
    	// here.
    	sendSyncCommand(PAC.CMD_VWB_SLG, levelLabels[selectedIndex]);
	}

	@Override
	public void pushAll()
	{
		refreshGammaCurve();
		
		int index = 0;

    	for(String name : levelLabels){
    		
    		sendSyncCommand(PAC.CMD_VWB_SLG, name);
    		
    		// Sends the stored offset for this index, either synchronously or queued depending on
    		// isReady.
    		sendGainIndex(index);
    		
    		index++;
    	}
    	sendSyncCommand(PAC.CMD_VWB_SLG, levelLabels[selectedIndex]);
	}

	private void sendGainIndex(int index) {
		sendGainLevel(index);
	}

	@Override
	public void refreshView() 
	{
		// Views exist only after onCreateView. Updates that arrive before the fragment is resumed
		// are skipped, and onResume calls this again.
		if(isResumed()){
			if (gammaView != null)
			{
				gammaView.updateAllPoints();
				gammaView.updateGuides();
			}			
			refreshViews();
			updateSpinnerSelection();
		}
	}
}
