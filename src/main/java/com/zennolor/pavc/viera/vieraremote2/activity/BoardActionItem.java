/*
 * Holds one controller-board menu row: an action code and an argument, fixed at construction, plus
 * the owning board fragment.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

/**
 * List item class for list in controller board.
 *
 */
public class BoardActionItem {
  
  final SimpleModeControllerBoardFragment boardFragment;
  
    private int action;
    private int argument;

    public BoardActionItem(SimpleModeControllerBoardFragment frag, int action, int argument) {
      boardFragment = frag;
      this.action = action;
      this.argument = argument;
    }

    /**
     * BoardItemClickListener switches on this code to pick what the row does.
     */
    public int getAction() {
        return action;
    }

    public int getArgument() {
        return argument;
    }
}
