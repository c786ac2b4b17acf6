/*
 * Monster holds one enemy's stats, its body sprite, and small pools of floating damage numbers and
 * soul effects that belong to it. The constructor creates the pools, copies the screen offsets,
 * stores type and direction, then dataLoad fills the stats by type and picks the first walking
 * animation. Each frame monsterAction first updates the vertical distance to the hero and the
 * move-back flag, then spawns and moves damage numbers and souls, then either reports a finished
 * animation or advances the sprite. Callers set isHurt, isBigHurt and hurtNum to report a hit,
 * change animation through monsterSetState, and use monsterHittenDet with attackTimeCount to
 * decide when the monster strikes.
 */
package com.fenvinix.game;

import com.fenvinix.title.KeyCodePerformer;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import kiwi.database.newsprite.NewSprite;

/**
 * One enemy on the field; all animation choices go through bodySpr, whose frame sequence index is
 * tied to monsterState as set in monsterSetState.
 */
public class Monster {
	/** 怪的种类（0 ~ 4） */
	public int monType;
	/** 怪的生命值 */
	public int Hp;
	/** 怪的运动速度 */
	public int moveSpeed;
	/** 怪的攻击点 */
	public int attackPoint;
	/** 怪的防御值 */
	public int defensePoint;
	/** 怪的攻击速度 */
	public int attackSpeed;
	/** 怪的攻击间隔时间限制 */
	public int attackSpeedLimit;
	/** 怪的攻击范围 */
	public int attackRange;
	/** 怪与英雄的距离 */
	public int monsterHeroRange;
	/** 怪的运动方向 */
	public int monsterDir;
	/** 怪的状态， 0左移，1右移，2左受伤，3右受伤，4左攻击，5右攻击，6左死，7右死，8左站着 ，9右站着 */
	public int monsterState;
	/** 怪是否碰到英雄 */
	public boolean isMonsterAttack;
	/** 怪与英雄之间的移动距离 */
	public int monsterMoveRang;
	/** 怪死亡后得到的分数 */
	public int score;
	
	public boolean isDead;
	/** 死亡方式（0 ~ 3） */
	public int deadType;
	/** 怪死亡效果的类型 */
	public int deadEffectType;
	public int deadDelayTime;
	private int hurtMoveNum;
	/** 英雄是否击中到怪 */
	public boolean isHurt;
	/** 怪是否后退 */
	public boolean isMonsterMoveBack;
	/**
	 * Counts calls to monsterAndHeroMoveRang while isMonsterMoveBack is set; reaching 5 resets it
	 * to 0 and clears the flag.
	 */
	public int monsterMoveBackTime;
	/** 伤数字时间 */
	private int hurtNumSprMoveTime;
	private int hurtNumSprStartX;
	private int hurtNumSprStartY;
    public boolean isHurtNumSprMove;
    /** 是否暴击 */
    public boolean isBigHurt;
    /**
     * Damage value for the current hit; hurtNumSprAct copies it into the next free number slot,
     * and into a soul when one is spawned.
     */
    public int hurtNum;
	/**
	 * Pool of normal damage number displays, two entries when the constructor's iscopy is true and
	 * empty otherwise.
	 */
	public Vector hurtNumV;
	/**
	 * Pool of critical-hit number displays, filled the same way as hurtNumV.
	 */
	public Vector BigHurtNumV;
	/** 灵魂效果 */
	public Vector soulV;
	/** 精灵 */
	private NewSprite bodySpr;
    /** 取得背景位置 */
    private int bgX;
    private int bgY;
    
    /**
     * Shared random source for speed, death effect, number offsets and the move-back roll.
     */
    Random RM = new Random();
    /* *******精灵动作常数************************* */
    /** 动作状态识别码 */
    public final int walkLeft = 0;
    public final int walkRight = 1;
    public final int hurtLeft = 2;
    public final int hurtRight = 3;
    public final int attackLeft = 4;
    public final int attackRight = 5;
    public final int deadLeft = 6;
    public final int deadRight = 7;
    public final int standByLeft = 8;
    public final int standByRight = 9;
    
    /** 怪移动的基础范围值 */
    public int[] monsterMovePoint = new int[3];
    
    /**
     * 构造函数
     * @param montype 怪的类型（0 ~ 4）
     * @param mondir 怪的方向 （0 or 1）
     * @param iscopy 是否复制精灵资源
     * @param ns 怪的精灵数据
     * @param ns2 怪伤值的精灵数据
     * @param ns3 怪大伤值的精灵数据
     * @param ns4 灵魂效果的精灵数据
     */
    public Monster(int montype, int mondir, boolean iscopy, NewSprite ns, NewSprite ns2, NewSprite ns3, NewSprite ns4) {
    	// The pools must exist before dataLoad, which adds entries to them.
    	hurtNumV = new Vector();
    	BigHurtNumV = new Vector();
    	soulV = new Vector();
    	// Widths of 240 or more and of 176 or less both copy the screen offsets; widths in between
    	// leave bgX and bgY at 0.
    	if (KeyCodePerformer.DEFAULT_WIDTH >= 240)
			Screen240();
    	else if (KeyCodePerformer.DEFAULT_WIDTH <= 176)
    	{
    		Screen176();
    	}
    	// monType is kept because monsterAction checks it for the type 4 speed-up.
    	monType = montype;
    	monsterDir = mondir;
    	dataLoad(montype, mondir, iscopy, ns, ns2, ns3, ns4);
    }
    
    private void dataLoad(int type, int dir, boolean iscopy, NewSprite ns, NewSprite ns2, NewSprite ns3, NewSprite ns4)
    {
    	// Without iscopy the monster draws with the given sprite itself; each branch makes its own
    	// copy and two slots in each of the three pools only when iscopy is true. A type outside 0
    	// to 4 leaves all stats at 0.
    	bodySpr = ns;
    	if (type == 0) {
    		if (iscopy) {
    			bodySpr = new NewSprite(ns);
    	    	for (int i = 0; i < 2; i++)
    	    	{
    		    	hurtNumV.addElement(new HurtNum(0, ns2));
    		    	BigHurtNumV.addElement(new HurtNum(1, ns3));
    		    	soulV.addElement(new Effect(0, ns4));
    	    	}
    		}
    		Hp = 10;
			attackPoint = 20;
			defensePoint = 0;
			attackSpeedLimit = 40;
			// Starting 5 below the limit lets attackTimeCount return true on its sixth call: 35
			// rises to 40 over five false calls, and the next call resets to 0 and returns true.
			attackSpeed = attackSpeedLimit - 5;
			attackRange = 20;
			moveSpeed = RM.nextInt(6) + 12;// 12 ~ 17
			// 0 or 1, chosen per monster.
			deadEffectType = RM.nextInt(2);
			score = 70;
    	}
    	else if (type == 1) {
    		if (iscopy) {
    			bodySpr = new NewSprite(ns);
    	    	for (int i = 0; i < 2; i++)
    	    	{
    		    	hurtNumV.addElement(new HurtNum(0, ns2));
    		    	BigHurtNumV.addElement(new HurtNum(1, ns3));
    		    	soulV.addElement(new Effect(0, ns4));
    	    	}
    		}
    		Hp = 10;
			attackPoint = 20;
			defensePoint = 1;
			attackSpeedLimit = 50;
			attackSpeed = attackSpeedLimit - 8;
			attackRange = 10;
			moveSpeed = RM.nextInt(10) + 15;// 15 ~ 24
			deadEffectType = RM.nextInt(2);
			score = 95;
    	}
    	else if (type == 2) {
    		if (iscopy) {
    			bodySpr = new NewSprite(ns);
    	    	for (int i = 0; i < 2; i++)
    	    	{
    		    	hurtNumV.addElement(new HurtNum(0, ns2));
    		    	BigHurtNumV.addElement(new HurtNum(1, ns3));
    		    	soulV.addElement(new Effect(0, ns4));
    	    	}
    		}
    		Hp = 10;
			attackPoint = 20;
			defensePoint = 2;
			attackSpeedLimit = 60;
			attackSpeed = attackSpeedLimit - 7;
			attackRange = 10;
			moveSpeed = RM.nextInt(6) + 10;// 10 ~ 15
			deadEffectType = RM.nextInt(2);
			score = 123;
    	}
    	else if (type == 3) {
    		if (iscopy) {
    			bodySpr = new NewSprite(ns);
    	    	for (int i = 0; i < 2; i++)
    	    	{
    		    	hurtNumV.addElement(new HurtNum(0, ns2));
    		    	BigHurtNumV.addElement(new HurtNum(1, ns3));
    		    	soulV.addElement(new Effect(0, ns4));
    	    	}
    		}
    		RM.nextInt(2);
    		int tempa = 0;
    		// tempa is fixed at 0, so case 0 always sets the stats; the nextInt(2) call above
    		// still advances RM.
    		switch (tempa) {
    		case 0:
    			Hp = 50;
    			attackPoint = 20;
    			defensePoint = 2;
    			attackSpeedLimit = 60;
    			attackSpeed = attackSpeedLimit - 10;
    			attackRange = 10;
    			moveSpeed = RM.nextInt(4) + 10;// 10 ~ 13
    			deadEffectType = RM.nextInt(2);
    			score = 150;
    			break;
    		}
    	}
    	else if (type == 4) { // 人形boss
    		if (iscopy) {
    			bodySpr = new NewSprite(ns);
    	    	for (int i = 0; i < 2; i++)
    	    	{
    		    	hurtNumV.addElement(new HurtNum(0, ns2));
    		    	BigHurtNumV.addElement(new HurtNum(1, ns3));
    		    	soulV.addElement(new Effect(0, ns4));
    	    	}
    		}
			Hp = 30;
			attackPoint = 20;
			defensePoint = 2;
			attackSpeedLimit = 60;
			attackSpeed = attackSpeedLimit - 10;
			attackRange = 10;
			// Type 4's fixed speed is later overwritten by monsterAction according to its Hp.
			moveSpeed = 6;
			deadEffectType = RM.nextInt(2);
			score = 195;
    	}
    	// Direction 0 starts walkLeft with sequence 1, direction 1 starts walkRight with sequence
    	// 0; any other value keeps state 0 and leaves the sequence untouched.
    	if (dir == 0) {
    		monsterState = walkLeft;
    		bodySpr.setFrameSequenceData(1);
    	}
    	else
    	{
    		if (dir == 1) {
    			monsterState = walkRight;
    			bodySpr.setFrameSequenceData(0);
    		}
    	}
    }
    
    /**
     * 计算怪移动距离的范围（与英雄的距离），并随机决定是否后退
     * @param heroman
     */
    public void monsterAndHeroMoveRang(Hero heroman) {
    	// The thresholds are rebuilt from the distance of the previous call before the new one is
    	// measured, so index 0 tracks the largest distance seen so far; for example 90 gives [90,
    	// 60, 30].
    	if (monsterMoveRang > monsterMovePoint[0]) {
    		monsterMovePoint[0] = monsterMoveRang;
    		monsterMovePoint[1] = monsterMoveRang - monsterMoveRang / 3;
    		monsterMovePoint[2] = monsterMoveRang / 3;
    	}
    	// Distance is measured only on the Y axis, with the sign arranged by facing so that it
    	// shrinks as the monster nears the hero.
    	if (monsterDir == walkRight) {
    		monsterMoveRang = bodySpr.getY() - heroman.heroGetY() - bodySpr.getHeight();
    	} else {
    		if (monsterDir == walkLeft) {
    			monsterMoveRang = heroman.heroGetY() - bodySpr.getHeight() - bodySpr.getY();
    		}
    	}
    	// The upper two bands do nothing; only at or below one third of the largest distance does
    	// a one-in-seven roll start a move-back.
    	if (monsterMoveRang >= monsterMovePoint[1] && monsterMoveRang <= monsterMovePoint[0]) {
    	} else {
    		if (monsterMoveRang >= monsterMovePoint[2] && monsterMoveRang <= monsterMovePoint[1]) {
    		} else {
    			if (monsterMoveRang <= monsterMovePoint[2]) {
    		    	int tempa = RM.nextInt(7);
    		    	if (tempa == 0) {
    		    		if (!isMonsterMoveBack) {
    		    			isMonsterMoveBack = true;
    		    		}
    		    	}
    			}
    		}
    	}
    	// The flag set in a call is counted in that same call, so it is cleared on the fifth call,
    	// counting that one; while it is set, further rolls change nothing.
    	if (isMonsterMoveBack) {
    		monsterMoveBackTime ++;
    		if (monsterMoveBackTime >= 5) {
    			monsterMoveBackTime = 0;
    			isMonsterMoveBack = false;
    		}
    	}
    }
    
    /**
     * 管理伤值，灵魂等等的显示
     * @param heroman
     */
    public void hurtNumSprAct(Hero heroman) {
    	// Each hit takes the first inactive slot of the chosen pool; if every slot is busy, no
    	// number is shown for that hit, and isHurt is cleared either way so one hit is handled
    	// once.
    	if (isHurt) {
        	if (isBigHurt) {
        		for (int i = 0; i < BigHurtNumV.size(); i++) {
        			HurtNum hn = (HurtNum)BigHurtNumV.elementAt(i);
        			if (!hn.isAct) {
        				hn.isAct = true;
        				hn.hurtNum = hurtNum;
        				hn.hurtNumSpr.setFrameSequenceData(0);
        				hn.hurtNumSpr.setFrame(0);
        				hn.hurtNumSpr.setVisible(true);
        				// Critical numbers start 0 to 29 pixels right of the body, normal ones 0
        				// to 79, souls 0 to 59, each centred vertically: body y 100, height 60 and
        				// number height 10 give y 125.
        				hn.xLoc = bodySpr.getX() + RM.nextInt(30);
        				hn.yLoc = bodySpr.getY() + bodySpr.getHeight() / 2 - hn.hurtNumSpr.getHeight() / 2;
        				break;
        			} else {
        				continue;
        			}
        		}
        		// Souls are spawned only on critical hits while the hero's isPowerOn is false, and
        		// only into a slot with both isAct and isAct2 false.
        		if (!heroman.isPowerOn) {
                	for (int i = 0; i < soulV.size(); i++) {
                		Effect ef = (Effect)soulV.elementAt(i);
                		if (!ef.isAct && !ef.isAct2) {
                			ef.isAct = true;
                			ef.moveType = RM.nextInt(2);
                			ef.soulNum = hurtNum;
                			ef.soulSpr.setVisible(true);
                			ef.xLoc = bodySpr.getX() + RM.nextInt(60);
                			ef.yLoc = bodySpr.getY() + bodySpr.getHeight() / 2 - ef.soulSpr.getHeight() / 2;
                			ef.cx = ef.xLoc;
                			ef.cy = ef.yLoc;
                			ef.soulSpr.setPosition(ef.xLoc, ef.yLoc);
                			break;
                		}
                	}
        		}
        	}
        	else
        	{
        		for (int i = 0; i < hurtNumV.size(); i++) {
        			HurtNum hn = (HurtNum)hurtNumV.elementAt(i);
        			if (!hn.isAct) {
        				hn.isAct = true;
        				hn.hurtNum = hurtNum;
        				hn.hurtNumSpr.setFrameSequenceData(0);
        				hn.hurtNumSpr.setFrame(0);
        				hn.hurtNumSpr.setVisible(true);
        				hn.xLoc = bodySpr.getX() + RM.nextInt(80);
        				hn.yLoc = bodySpr.getY() + bodySpr.getHeight() / 2 - hn.hurtNumSpr.getHeight() / 2;
        				break;
        			}
        		}
        	}
			isHurt = false;
    	}
    	// 伤害数值的活动
        for (int i = 0; i < hurtNumV.size(); i++) {
        	HurtNum hn = (HurtNum)hurtNumV.elementAt(i);
			hn.hurtNumAction();
        }
    	// 暴击的数值活动
        for (int i = 0; i < BigHurtNumV.size(); i++) {
        	HurtNum hn = (HurtNum)BigHurtNumV.elementAt(i);
			hn.hurtNumAction();
        }
        // 灵魂活动
        for (int i = 0; i < soulV.size(); i++) {
    		Effect ef = (Effect)soulV.elementAt(i);
    		// Souls are steered toward a point 20 pixels left of and 10 above the hero's
    		// ApFireSpr.
    		ef.soulAction(heroman.ApFireSpr.getX() - 20, heroman.ApFireSpr.getY() - 10, heroman);
        }    	
    }
    
    /** 设置怪的状态及对应的精灵动画 */
    public void monsterSetState(int monsterstate) {
    	// Setting the current state again is ignored, so the sequence is reselected only on a real
    	// change.
    	if (monsterstate != monsterState)
    	{
    		monsterState = monsterstate;
    		switch (monsterState){
    			case walkLeft:{
    				bodySpr.setFrameSequenceData(1);
    				break;
    			}
    			case walkRight :{
    				bodySpr.setFrameSequenceData(0);
    				break;
    			}
    			case hurtLeft:{
    				bodySpr.setFrameSequenceData(5);
    				break;
    			}
    			case hurtRight:{
    				bodySpr.setFrameSequenceData(4);
    				break;
    			}
    			case attackLeft:{
    				bodySpr.setFrameSequenceData(3);
    				break;
    			}
    			case attackRight:{
    				bodySpr.setFrameSequenceData(2);
    				break;
    			}
    			case deadLeft:{
    				// Death types 0 and 1 use their own sequences, 7 and 6, while 2 and 3 reuse
    				// the hurt sequences 5 and 4; any other death type keeps whatever sequence was
    				// playing.
    				if (deadType == 0 || deadType == 1) {
    					bodySpr.setFrameSequenceData(7);
    				}
    				else if (deadType == 2 || deadType == 3) {
        				bodySpr.setFrameSequenceData(5);
        			}
    				break;
    			}
    			case deadRight:{
    				if (deadType == 0 || deadType == 1) {
    					bodySpr.setFrameSequenceData(6);
    				}
    				else if (deadType == 2 || deadType == 3) {
        				bodySpr.setFrameSequenceData(4);
        			}
    				break;
    			}
    			case standByLeft:{
    				bodySpr.setFrameSequenceData(1);
    				break;
    			}
    			case standByRight:{
    				bodySpr.setFrameSequenceData(0);
    				break;
    			}
    		}
    	}
    }

    /**
     * @return 当前动画播放到最后一帧时返回怪的状态，否则返回100
     */
    public int monsterAction(Hero heroman) {
    	// Distance and hit effects are processed before the animation check, so they update even
    	// on calls that return early.
    	monsterAndHeroMoveRang(heroman);
    	hurtNumSprAct(heroman);// 伤害值和灵魂等的显示
    	if (monsterState == walkLeft) {
    		// On the last frame the sequence is reselected and the state is returned without
    		// advancing the sprite, letting the caller react to the end of a walk, hurt, attack or
    		// death cycle.
    		if (bodySpr.getFrame() == bodySpr.getFrameCount() - 1) {
				bodySpr.setFrameSequenceData(1);
    			return walkLeft;
			}
    	}
    	else
    	{
	    	if (monsterState == walkRight) {
	    		if (bodySpr.getFrame() == bodySpr.getFrameCount() - 1) {
					bodySpr.setFrameSequenceData(0);
	    			return walkRight;
				}
        	}
	    	else
	    	{
	    		if (monsterState == hurtLeft) {
	        		if (bodySpr.getFrame() == bodySpr.getFrameCount() - 1) {
						bodySpr.setFrameSequenceData(5);
	        			return hurtLeft;
	    			}
	        	}
	    		else
	    		{
	    			if (monsterState == hurtRight) {
	    	    		if (bodySpr.getFrame() == bodySpr.getFrameCount() - 1) {
							bodySpr.setFrameSequenceData(4);
	    	    			return hurtRight;
	    				}
	    	    	}
	    			else 
	    			{
	    				if (monsterState == attackLeft) {
	    		    		if (bodySpr.getFrame() == bodySpr.getFrameCount() - 1) {
								bodySpr.setFrameSequenceData(3);
	    		    			return attackLeft;
	    					}
	    		    	}
	    				else 
	    				{
	    					if (monsterState == attackRight) {
	    			    		if (bodySpr.getFrame() == (bodySpr.getFrameCount() - 1)) {
									bodySpr.setFrameSequenceData(2);
	    			    			return attackRight;
	    						}
	    			    	}
	    					else 
	    					{
	    						if (monsterState == deadLeft) {
	    				    		if (bodySpr.getFrame() == (bodySpr.getFrameCount() - 1)) {
	    				    			if (deadType == 0 || deadType == 1) {
	        								bodySpr.setFrameSequenceData(7);
	        							}
	        							else {
	        								if (deadType == 2 || deadType == 3) {
	        									bodySpr.setFrameSequenceData(5);
	        								}
	        							}
	    				    			return deadLeft;
	    				    		}
	    				    	}
	    						else 
	    						{
	    							if (monsterState == deadRight) {
	    					    		if (bodySpr.getFrame() == (bodySpr.getFrameCount() - 1)) {
	    					    			if (deadType == 0 || deadType == 1) {
	            								bodySpr.setFrameSequenceData(6);
	            							}
	            							else {
	            								if (deadType == 2 || deadType == 3) {
	            									bodySpr.setFrameSequenceData(4);
	            								}
	            							}
	    									return deadRight;
	    								}
	    					    	}
	    						}
	    					}
	    				}
	    			}
	    		}
	    	}
    	}
    	// States that were not on their last frame fall through to here; standing states get the
    	// same end-of-cycle check.
    	if (monsterState == standByLeft) {
    		if (bodySpr.getFrame() == (bodySpr.getFrameCount() - 1)) {
				bodySpr.setFrameSequenceData(1);
    			return standByLeft;
			}
    	}
    	else if (monsterState == standByRight) {
    		if (bodySpr.getFrame() == (bodySpr.getFrameCount() - 1)) {
				bodySpr.setFrameSequenceData(0);
    			return standByRight;
			}
    	}
    	// Type 4 speeds up as Hp falls: Hp 21 to 30 gives speed 6 and limit 50, 11 to 20 gives 9
    	// and 40, 10 or less gives 12 and 30, with the wait time passed to nextFrame multiplied by
    	// 1, 4 or 8; Hp above 30 matches no band and the frame does not advance.
    	if (monType == 4) {
        	if (Hp <= 10) {
            	bodySpr.nextFrame(bodySpr.getWaitTime() * 8);
            	moveSpeed = 12;
            	attackSpeedLimit = 30;
        	}
        	else if (Hp >= 11 && Hp <= 20) {
            	bodySpr.nextFrame(bodySpr.getWaitTime() * 4);
            	moveSpeed = 9;
            	attackSpeedLimit = 40;
        	}
        	else if (Hp >= 21 && Hp <= 30) {
            	bodySpr.nextFrame(bodySpr.getWaitTime());
            	moveSpeed = 6;
            	attackSpeedLimit = 50;
        	}
    	} else {
    		bodySpr.nextFrame(bodySpr.getWaitTime());
    	}
		// 100 means the current animation is still playing.
		return 100;
    }
    
    public int monsterGetState() {
    	return monsterState;
    }
    
    /**
     * 检测怪与英雄的碰撞
     * @param dir 怪的方向
     * @return 反馈是否击中
     */
    public boolean monsterHittenDet(int dir, Hero heroman)
    {
    	// The flag is reset first so a miss on this call returns false even after an earlier hit.
    	isMonsterAttack = false;
    	if (dir == walkLeft)
    	{
    		// Facing left the hit box covers the top two thirds of the sprite; facing right it
    		// starts a third down and keeps full height, so with height 60 it spans y+20 to y+80
    		// instead of y to y+40; any other dir returns false.
    		if (Monster.isColide(bodySpr.getX(), bodySpr.getY(), bodySpr.getWidth(), bodySpr.getHeight() - bodySpr.getHeight() / 3, heroman.heroGetX(), heroman.heroGetY(), heroman.heroGetWidth(), heroman.heroGetHeight())) {
    			isMonsterAttack = true;
    		}
    	}
    	else
    	{
    		if (dir == walkRight) {
    			if (Monster.isColide(bodySpr.getX(), bodySpr.getY() + bodySpr.getHeight() / 3, bodySpr.getWidth(), bodySpr.getHeight(), heroman.heroGetX(), heroman.heroGetY(), heroman.heroGetWidth(), heroman.heroGetHeight())) {
    				isMonsterAttack = true;
    			}
    		}
    	}
    	return isMonsterAttack;
    }
    
    /**
     * 许可怪发出攻击的时间频率，通过时间差来进行频率处理
     */
    public boolean attackTimeCount()
    {
    	boolean isattack;
    	// With a limit of 40, after a reset to 0 the next 40 calls return false and the 41st
    	// returns true.
    	if (attackSpeed < attackSpeedLimit) {
    		attackSpeed++;
    		isattack = false;
    	} else {
    		attackSpeed = 0;
    		isattack = true;
    	}
    	return isattack;
    }
    
    /**
     * 两个矩形的碰撞检测
     * @param x1 第一个矩形的x
     * @param y1 第一个矩形的y
     * @param width1 第一个矩形的宽度
     * @param height1 第一个矩形的高度
     * @param x2 第二个矩形的x
     * @param y2 第二个矩形的y
     * @param width2 第二个矩形的宽度
     * @param height2 第二个矩形的高度
     * @return 反馈是否碰撞到
     */
    public static boolean isColide(int x1, int y1, int width1, int height1, int x2, int y2, int width2, int height2) 
    {
	    // Comparisons use >=, so boxes that only touch at an edge count as colliding: x1 0 with
	    // width 10 against x2 10 returns true.
	    return x1 + width1 >= x2 && y1 + height1 >= y2 && x2 + width2 >= x1 && y2 + height2 >= y1;
    }

    /** ************得到，设置，精灵一些属性******************** */
    public void monsterSetPosition(int x, int y) {
    	bodySpr.setPosition(x, y);
    }
    
    public void monsterMove(int x, int y)
    {
    	bodySpr.move(x, y);
    }
    
    /**
     * Numbers are drawn after the body so they appear on top, critical ones before normal ones;
     * souls are drawn separately by monsterSoulPaint so the caller can layer them.
     */
    public void monsterPaint(Graphics g) {
		bodySpr.paint(g);
		for (int i = 0; i < BigHurtNumV.size(); i++) {
			HurtNum hn = (HurtNum)BigHurtNumV.elementAt(i);
			hn.hurtNumPaint(g);
		}
		for (int i = 0; i < hurtNumV.size(); i++) {
			HurtNum hn = (HurtNum)hurtNumV.elementAt(i);
			hn.hurtNumPaint(g);
		}
    }
    
    public void monsterSoulPaint(Graphics g) {
		for (int i = 0; i < soulV.size(); i++) {
			Effect ef = (Effect)soulV.elementAt(i);
			ef.soulPaint(g);
		}
    }
    
    public int monsterGetX() {
    	return bodySpr.getX();
    }
    
    public int monsterGetY() {
    	return bodySpr.getY();
    }
    
    public int monsterGetWidth() {
    	return bodySpr.getWidth();
    }
    
    public int monsterGetHeight() {
    	return bodySpr.getHeight();
    }
    
    public int monsterGetFrameSequenceData()
    {
    	return bodySpr.getFrameSequenceData();
    }
    
    public int monsterGetFrame() {
    	return bodySpr.getFrame();
    }
    
    public int monsterGetFrameCount() {
    	return bodySpr.getFrameCount();
    }
    
    public void monsterSetVisible(boolean visible) {
    	bodySpr.setVisible(visible);
    }
    
    public boolean monsterGetVisible() {
    	return bodySpr.isVisible();
    }
    
    /*******************************************
     * 取得背景位置*
     ********************************************/
    
    private void Screen240() {
		// Both screen setups copy the same static offsets from KeyCodePerformer.
		bgX = KeyCodePerformer.screenX;
		bgY = KeyCodePerformer.screenY;
	}

	private void Screen176() {

		bgX = KeyCodePerformer.screenX;
		bgY = KeyCodePerformer.screenY;
	}
}
