/*
 * Lets the user type text for the TV while the fragment is in the foreground. onResume registers
 * the fragment with ServiceController and, if the service is RUNNING, asks the TV for its NRC
 * state; a later change to RUNNING asks again. The NrcSubscribeData reply is posted to this
 * fragment's Handler, which sets the subscribed and oneStringMode flags. The package-private
 * fields are shared with the listener and runnable classes created here. The send button belongs
 * to the activity and is wired up in onActivityCreated, so the button exists only after the
 * activity is created.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine.Nrc.InputMode;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.NrcSubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeCommand;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.vieraremote2.R;

/**
 * Text entry for the TV. The text is sent as NRC command 8 while the TV waits for a string
 * (input mode STRING_MODE or ONE_STRING_MODE). In ONE_STRING_MODE every change is sent at once
 * (KeyboardTextWatcher); otherwise the activity's send button sends the whole text.
 */
public class KeyboardFragment extends Fragment implements ServiceListener, View.OnClickListener {

    /** Delay before the soft keyboard is requested, so the input view is attached first. */
    private static final long SHOW_INPUT_DELAY_MS = 200L;

    EditText keyboardInput;
    ImageButton sendButton;
    /**
     * Starts true and is false only between onResume and onPause.
     */
    boolean paused = true;
    /**
     * True while the TV's input mode is STRING_MODE or ONE_STRING_MODE, and false for any other
     * mode.
     */
    boolean subscribed = false;
    boolean oneStringMode = false;

    /**
     * This Handler binds to the looper of the thread that constructs the fragment. notifySubscribe
     * posts through it, so the flags change on that thread instead of the caller's.
     */
    private final Handler handler = new Handler();
    private final ServiceController service = ServiceController.getInstance();
    private boolean isMenuClick = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, or without this extra, the value stays false and onResume shows
            // the keyboard at once.
            isMenuClick = args.getBoolean("EXTRA_IS_MENU_CLICK", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.keyboard_fragment, container, false);
        keyboardInput = (EditText) view.findViewById(R.id.keyboard_input);
        keyboardInput.addTextChangedListener(new KeyboardTextWatcher(this));
        keyboardInput.setOnEditorActionListener(new KeyboardEditorActionListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        VieraRemoteActivity activity = (VieraRemoteActivity) getActivity();
        sendButton = activity.getKeyboardSendButton();
        sendButton.setOnClickListener(this);
        // The button starts disabled when the field is empty, for example on first opening.
        sendButton.setEnabled(keyboardInput.getText().length() > 0);
        activity.showKeyboardBalloon();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        service.addListener(this);
        // If the service is not running yet, nothing is sent here, and notifyStateChange sends the
        // request once the state becomes RUNNING.
        if (service.getState() == ServiceState.RUNNING) {
            requestInputState();
        }
        // Opened from the side menu, the keyboard waits until the menu is closed.
        if (!isMenuClick) {
            setInputFocus(true);
            showKeyboard();
        }
    }

    @Override
    public void onPause() {
        // The flag is set and the keyboard hidden before unregistering, and super.onPause runs
        // last.
        paused = true;
        hideKeyboard();
        service.removeListener(this);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // An empty field sends nothing. After a send the field is cleared, so the next text starts
        // fresh.
        if (keyboardInput.getText().length() > 0) {
            sendInputString();
            keyboardInput.setText("");
        }
    }

    /** Asks the TV for its NRC state, whose reply tells the input mode. */
    private void requestInputState() {
        SubscribeCommand command = new SubscribeCommand();
        command.setCommandType(0);
        service.sendCommand(command);
    }

    public void showKeyboard() {
        // Before onCreateView has run, there is no view to focus, so the request is skipped.
        if (keyboardInput != null) {
            handler.postDelayed(new KeyboardShowInputRunnable(this), SHOW_INPUT_DELAY_MS);
        }
    }

    public void hideKeyboard() {
        // After the fragment is detached, getActivity is null and there is no window to hide the
        // keyboard from.
        if (keyboardInput != null && getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(keyboardInput.getWindowToken(), 0);
        }
    }

    public void setInputFocus(boolean focus) {
        if (keyboardInput == null) {
            return;
        }
        if (focus) {
            keyboardInput.requestFocus();
        } else {
            keyboardInput.clearFocus();
        }
    }

    void sendInputString() {
        NrcCommand command = new NrcCommand();
        command.setCommandType(NrcCommand.NRC_COMMAND_TYPE_SEND_KEY_STRING);
        // The whole current text of the field is sent, not only the characters changed since the
        // last send.
        command.setInputString(keyboardInput.getText().toString());
        service.sendCommand(command);
    }

    private void applyInputMode(InputMode input) {
        // A null or non-string mode fails both comparisons, so it clears both flags, for example
        // when the TV leaves text entry.
        subscribed = input == InputMode.STRING_MODE || input == InputMode.ONE_STRING_MODE;
        oneStringMode = input == InputMode.ONE_STRING_MODE;
    }

    @Override
    public boolean notifySubscribe(SubscribeData data) {
        if (data instanceof NrcSubscribeData) {
            // The mode is read on the calling thread, and only the flag update is deferred to the
            // Handler.
            final InputMode input = ((NrcSubscribeData) data).getInput();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    applyInputMode(input);
                }
            });
        }
        return false;
    }

    @Override
    public boolean notifyStateChange(ServiceState state) {
        if (state == ServiceState.RUNNING) {
            // Asking again after every return to RUNNING keeps the flags in step with the TV after
            // a reconnect.
            requestInputState();
        }
        return false;
    }

    /**
     * Errors, messages, events, network changes and connection changes are ignored here. Like the
     * subscribe and state callbacks, each returns false.
     */
    @Override
    public boolean notifyError(int errorCode, int id) {
        return false;
    }

    @Override
    public boolean notifyMessage(int errorCode, MessageType type, DeviceType deviceType, int id,
            String messageStr) {
        return false;
    }

    @Override
    public boolean notifyEvent(DlnaCommand data, Object rootData) {
        return false;
    }

    @Override
    public boolean notifyNetworkChange(NetworkType type) {
        return false;
    }

    @Override
    public boolean notifyConnection(boolean state) {
        return false;
    }
}
