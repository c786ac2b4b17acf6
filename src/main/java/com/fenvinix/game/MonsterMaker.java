/*
 * Spawns, updates and removes enemy Monster objects for a scrolling combat screen, keeping them
 * all in one Vector that every method shares. A frame counter in makeMonster gates spawning.
 * makeMonsterM then picks a type from a weighted pool and a side that evens out how many monsters
 * come from each end, and addMonster builds and places the Monster. makerAction runs once per
 * frame: for each monster it chooses death drift, knockback, an attack on the Hero or walking,
 * then reacts to what monsterAction reports, crediting score and kills and setting up item drops.
 * The sprite load methods must run before addMonster, because each Monster receives whatever its
 * array slots hold at that moment, which is null for a slot never loaded.
 */
package com.fenvinix.game;

import com.fenvinix.title.KeyCodePerformer;

import java.util.Random;
import java.util.Vector;

import kiwi.database.newsprite.NewSprite;

public class MonsterMaker {
	
	/**
	 * Screen origin copied from KeyCodePerformer in the constructor; bgY is the top edge used by
	 * the off-screen removal tests. If DEFAULT_WIDTH falls between 177 and 239, neither screen
	 * method runs and both stay 0.
	 */
	private int bgX;
	private int bgY;
	/**
	 * Single random source shared by type and side choice, item-drop rolls and the fling of dead
	 * monsters.
	 */
	Random RM = new Random();
	
	/**
	 * One sprite per monster type, indexed 0 to 4 by type; a slot is filled only by
	 * basicNewSpriteLoad with that type.
	 */
	private NewSprite[] basicNewSprite = new NewSprite[5];
	/**
	 * The two effect sprites and the one soul sprite are shared by every Monster this maker
	 * creates.
	 */
	private NewSprite[] effectNewSprite = new NewSprite[2];
	private NewSprite[] soulNewSprite = new NewSprite[1];

	/**
	 * Holds only Monster objects in spawn order. The update loops remove entries while iterating,
	 * so each loop index must step back after a removal.
	 */
	public Vector monsterV = new Vector();

	/**
	 * Result of the most recent makeMonster call.
	 */
	public boolean isMonsterMake;

	/**
	 * Frames counted since the last spawn signal; every spawning method shares this one counter.
	 */
	public int makeTime;
	
	/**
	 * Raised by exactly one per monster, on the frame its death delay reaches 3; makerAction uses
	 * it to pick the spawn table.
	 */
	public int monsterKillNum;
	public int monsterScore;
	/**
	 * Highest monster type spawned so far. Only addMonster raises it, and never lowers it.
	 */
	public int monsterKind;
	// monsterText varible==================
	public boolean isGetMonsterScore;
	/**
	 * Score of the most recently credited kill, for the popup that isGetMonsterScore switches on.
	 */
	public int getMonsterScore;
	/**
	 * Frames the score popup has been showing; reset to 0 once it passes 10.
	 */
	private int getMonsterScoreTime;
	// ================

	public int makerX;
	/**
	 * Spawn anchor: direction 0 spawns 100 above makerY, direction 1 spawns Game_Height below it.
	 */
	public int makerY;
	public int makeDir;
	/**
	 * Item-drop start and end points, set together with isItemFall when a dead monster rolls a
	 * drop. Nothing in this class clears isItemFall, so only one drop is set up until other code
	 * resets it.
	 */
	public int itemStartFallX;
	public int itemStartFallY;
	public boolean isItemFall;
	public int itemEndFallX;
	public int itemEndFallY;

	/**
	 * Chooses the screen origin by display width, stores the spawn anchor and clears all monster
	 * state. It loads no sprites, so the load methods must be called before any spawn.
	 */
	public MonsterMaker(int mx, int my) {
		System.out.println("in MonsterMake create");
		if (KeyCodePerformer.DEFAULT_WIDTH >= 240) {
			Screen240();
		} else if (KeyCodePerformer.DEFAULT_WIDTH <= 176) {
			Screen176();
		}
		makerX = mx;
		makerY = my;
		intSet();
		System.out.println("in monsterload3");
	}

	/**
	 * Resets score, kill count, spawn timer and highest type, and empties the monster list. The
	 * popup state, item-drop state and screen origin are left as they are. System.gc only asks the
	 * runtime to reclaim the dropped monsters.
	 */
	public void intSet() {
		monsterScore = 0;
		isMonsterMake = false;
		makeTime = 0;
		monsterKillNum = 0;
		monsterKind = 0;
		monsterV.removeAllElements();
		System.gc();
	}

	// effect action newsprite============
	public void effectNewSpriteLoad() {
		effectNewSprite[0] = NewSprite.getNewSprite("100", "/newsprite/");
		effectNewSprite[1] = NewSprite.getNewSprite("101", "/newsprite/");
	}

	// =============================
	public void basicNewSpriteLoad(int type) {
		// Each type fills only its own slot, so a level needs one call per type it can spawn.
		// Values outside 0 to 4 load nothing.
		if (type == 0) {
			basicNewSprite[0] = NewSprite.getNewSprite("262", "/newsprite/");
		} else if (type == 1) {
			basicNewSprite[1] = NewSprite.getNewSprite("259", "/newsprite/");
		} else if (type == 2) {
			basicNewSprite[2] = NewSprite.getNewSprite("260", "/newsprite/");
		} else if (type == 3) {
			basicNewSprite[3] = NewSprite.getNewSprite("258", "/newsprite/");
		} else if (type == 4) {
			basicNewSprite[4] = NewSprite.getNewSprite("261", "/newsprite/");
		}

	}

	/**
	 * Loads the soul sprite that every Monster receives as its last argument.
	 */
	public void soulNewSpriteLoad() {
		soulNewSprite[0] = NewSprite.getNewSprite("264", "/newsprite/");
	}

	/**
	 * Builds a Monster of the given type facing the given direction and places it by reading back
	 * the element just appended. With makerY = 50, direction 0 spawns at y = -50 and direction 1
	 * at y = 50 + Game_Height. A type outside 0 to 4 adds nothing. A direction other than 0 or 1
	 * still calls the sound hook and may raise monsterKind, but adds no monster.
	 */
	public void addMonster(int monstertype, int monsterdir) {
		if (monstertype == 0) {
			effectMusicPlayer(0);
			
			if (monsterdir == 0) {
				monsterV.addElement(new Monster(0, 0, true, basicNewSprite[0], effectNewSprite[0], effectNewSprite[1], soulNewSprite[0]));
				Monster MR = (Monster) monsterV.lastElement();
				MR.monsterSetPosition(makerX, makerY - 100);
			} else if (monsterdir == 1) {
				monsterV.addElement(new Monster(0, 1, true, basicNewSprite[0], effectNewSprite[0], effectNewSprite[1], soulNewSprite[0]));
				Monster MR = (Monster) monsterV.lastElement();
				MR.monsterSetPosition(makerX, makerY + KeyCodePerformer.Game_Height);
			}
		} else if (monstertype == 1) {
			effectMusicPlayer(1);
			
			// Only raises the value, so spawning type 1 after type 3 leaves monsterKind at 3.
			if(monsterKind <1)
			{
				monsterKind = 1;
			}
			
			if (monsterdir == 0) {
				monsterV.addElement(new Monster(1, 0, true, basicNewSprite[1], effectNewSprite[0], effectNewSprite[1], soulNewSprite[0]));
				Monster MR = (Monster) monsterV.lastElement();
				MR.monsterSetPosition(makerX, makerY - 100);
			} else if (monsterdir == 1) {
				monsterV.addElement(new Monster(1, 1, true, basicNewSprite[1], effectNewSprite[0], effectNewSprite[1], soulNewSprite[0]));
				Monster MR = (Monster) monsterV.lastElement();
				MR.monsterSetPosition(makerX, makerY + KeyCodePerformer.Game_Height);
			}
		} else if (monstertype == 2) {
			effectMusicPlayer(2);
			
			if(monsterKind <2)
			{
				monsterKind = 2;
			}

			if (monsterdir == 0) {
				monsterV.addElement(new Monster(2, 0, true, basicNewSprite[2], effectNewSprite[0], effectNewSprite[1], soulNewSprite[0]));
				Monster MR = (Monster) monsterV.lastElement();
				MR.monsterSetPosition(makerX, makerY - 100);
			} else if (monsterdir == 1) {
				monsterV.addElement(new Monster(2, 1, true, basicNewSprite[2], effectNewSprite[0], effectNewSprite[1], soulNewSprite[0]));
				Monster MR = (Monster) monsterV.lastElement();
				MR.monsterSetPosition(makerX, makerY + KeyCodePerformer.Game_Height);
			}
		} else if (monstertype == 3) {
			effectMusicPlayer(3);
			
			if(monsterKind <3)
			{
				monsterKind = 3;
			}
			
			if (monsterdir == 0) {
				monsterV.addElement(new Monster(3, 0, true, basicNewSprite[3], effectNewSprite[0], effectNewSprite[1], soulNewSprite[0]));
				Monster MR = (Monster) monsterV.lastElement();
				MR.monsterSetPosition(makerX, makerY - 100);
			} else if (monsterdir == 1) {
				monsterV.addElement(new Monster(3, 1, true, basicNewSprite[3], effectNewSprite[0], effectNewSprite[1], soulNewSprite[0]));
				Monster MR = (Monster) monsterV.lastElement();
				MR.monsterSetPosition(makerX, makerY + KeyCodePerformer.Game_Height);
			}
		} else if (monstertype == 4) {
			effectMusicPlayer(4);
			
			if(monsterKind <4)
			{
				monsterKind = 4;
			}

			if (monsterdir == 0) {
				monsterV.addElement(new Monster(4, 0, true, basicNewSprite[4], effectNewSprite[0], effectNewSprite[1], soulNewSprite[0]));
				Monster MR = (Monster) monsterV.lastElement();
				MR.monsterSetPosition(makerX, makerY - 100);
			} else if (monsterdir == 1) {
				monsterV.addElement(new Monster(4, 1, true, basicNewSprite[4], effectNewSprite[0], effectNewSprite[1], soulNewSprite[0]));
				Monster MR = (Monster) monsterV.lastElement();
				MR.monsterSetPosition(makerX, makerY + KeyCodePerformer.Game_Height);
			}
		}
	}

	/**
	 * Returns true once every maketime + 1 calls. With maketime = 20, calls 1 to 20 raise makeTime
	 * from 0 to 20, call 21 sees 20 >= 20, fires and resets it to 0. With maketime 0 it fires on
	 * every call.
	 */
	public boolean makeMonster(int maketime) {
		if (this.makeTime >= maketime) {
			isMonsterMake = true;
			makeTime = 0;
		} else {
			isMonsterMake = false;
			this.makeTime++;
		}
		
		return isMonsterMake;
	}

	/**
	 * Counts monsters by direction and compares the difference with comparenum. With comparenum 2,
	 * three monsters at direction 0 and one at direction 1 give 3 - 1 = 2, so the result is 1. The
	 * direction 0 test runs first.
	 */
	public int monsterNumCount(int comparenum) {
		// return 0 sides are balanced
		// return 1 too many monsters with dir 0
		// return 2 too many monsters with dir 1
		int tempRight = 0;
		int tempLeft = 0;
		int tempa;

		for (int i = 0; i < monsterV.size(); i++) {
			Monster mr = (Monster) monsterV.elementAt(i);
			if (mr.monsterDir == 0) {
				tempLeft++;
			} else if (mr.monsterDir == 1) {
				tempRight++;
			}
		}

		if ((tempLeft - tempRight) >= comparenum) {
			tempa = 1;
		} else if ((tempRight - tempLeft) >= comparenum) {
			tempa = 2;
		} else {
			tempa = 0;
		}

		return tempa;
	}

	/**
	 * Runs once per frame in three steps: a possible spawn, a per-monster update that can remove
	 * dead entries, and the score-popup timer. gold true lets monsters strike the Hero without
	 * lowering Hp. limittime is passed straight to makeMonster.
	 */
	public void makerAction(int limittime, Hero heroman, boolean gold) {

		// Called before the size check, so a spawn signal that fires while 10 monsters are alive
		// is used up and the timer restarts.
		boolean isMakeMonster = makeMonster(limittime);

		if (isMakeMonster == true && monsterV.size() < 10) {
			// Each kill range picks a ten-entry pool and a balance threshold. Repeated entries
			// weight the choice: {0,0,0,0,0,0,0,1,1,1} gives type 1 three chances in ten. The
			// second argument is how lopsided the two sides may get before the next spawn is
			// forced onto the emptier side.
			if (monsterKillNum >= 0 && monsterKillNum <= 5) {
				int[] tempa = {0,0,0,0,0,0,0,0,0,0};
				makeMonsterM(tempa, 1);
			} else if (monsterKillNum >= 6 && monsterKillNum <= 15) {
				int[] tempa = {0,0,0,0,0,0,0,1,1,1};
				makeMonsterM(tempa, 2);
			} else if (monsterKillNum >= 16 && monsterKillNum <= 30) {
				int[] tempa = {0,0,1,1,1,1,1,1,1,1};
				makeMonsterM(tempa, 3);
			} else if (monsterKillNum >= 31 && monsterKillNum <= 70) {
				int[] tempa = {1,1,1,1,1,1,1,1,1,1};
				makeMonsterM(tempa, 2);
			}           else if (monsterKillNum >=71 && monsterKillNum <= 95) {
				int[] tempa = {0,0,0,0,0,0,0,2,2,2};
				makeMonsterM(tempa, 2);
			}else if (monsterKillNum >=96 && monsterKillNum <= 120) {
				int[] tempa = {0,0,0,0,0,0,2,2,2,2};
				makeMonsterM(tempa, 2);
			}else if (monsterKillNum >=121 && monsterKillNum <= 145) {
				int[] tempa = {0,0,0,0,0,2,2,2,2,2};
				makeMonsterM(tempa, 2);
			}else if (monsterKillNum >=146 && monsterKillNum <= 195) {
				int[] tempa = {1,1,1,1,1,1,1,2,2,2};
				makeMonsterM(tempa, 3);
			}else if (monsterKillNum >=196 && monsterKillNum <= 220) {
				int[] tempa = {0,0,0,0,0,0,0,3,3,3};
				makeMonsterM(tempa, 2);
			}else if (monsterKillNum >=221 && monsterKillNum <= 270) {
				int[] tempa = {0,0,0,0,0,0,0,3,3,3};
				makeMonsterM(tempa, 2);
			}else if (monsterKillNum >= 271 && monsterKillNum <= 290) {
				int[] tempa = {0,0,0,0,0,3,3,3,3,3};
				makeMonsterM(tempa, 2);
			}else if (monsterKillNum >= 291 && monsterKillNum <= 310) {
				int[] tempa = {0,0,1,1,1,3,3,3,3,3};
				makeMonsterM(tempa, 2);
			}else if (monsterKillNum >= 311 && monsterKillNum <= 340) {
				int[] tempa = {0,0,0,0,0,0,0,4,4,4};
				makeMonsterM(tempa, 2);
			}else if (monsterKillNum >= 341 && monsterKillNum <= 370) {
				int[] tempa = {0,0,0,0,0,0,0,4,4,4};
				makeMonsterM(tempa, 2);
			}else if (monsterKillNum >= 371 && monsterKillNum <= 400) {
				int[] tempa = {0,0,0,0,0,0,0,4,4,4};
				makeMonsterM(tempa, 2);
			}else if (monsterKillNum >= 401 && monsterKillNum <= 430) {
				int[] tempa = {0,0,0,0,0,0,0,4,4,4};
				makeMonsterM(tempa, 2);
			}else if (monsterKillNum >= 431 && monsterKillNum <= 460) {
				int[] tempa = {0,0,0,4,4,4,4,4,4,4};
				makeMonsterM(tempa, 2);
			}else if (monsterKillNum >= 461 && monsterKillNum <= 490) {
				int[] tempa = {1,1,1,4,4,4,4,4,4,4};
				makeMonsterM(tempa, 2);
			}else if (monsterKillNum >= 491 && monsterKillNum <= 530) {
				int[] tempa = {1,1,1,1,1,4,4,4,4,4};
				makeMonsterM(tempa, 2);
			}else if (monsterKillNum >= 531 && monsterKillNum <= 570) {
				int[] tempa = {2,2,2,2,2,4,4,4,4,4};
				makeMonsterM(tempa, 2);
			}else if (monsterKillNum >= 571 && monsterKillNum <= 610) {
				int[] tempa = {1,1,1,2,2,2,4,4,4,4};
				makeMonsterM(tempa, 3);
			}else if (monsterKillNum >= 611 && monsterKillNum <= 650) {
				int[] tempa = {3,3,3,3,3,4,4,4,4,4};
				makeMonsterM(tempa, 2);
			}else if (monsterKillNum >= 651 && monsterKillNum <= 690) {
				int[] tempa  ={1,1,1,3,3,3,4,4,4,4};
				makeMonsterM(tempa,2);
			}else if (monsterKillNum >= 691) {
				// Past 690 kills, every pool entry is an independent uniform type from 0 to 4, and
				// the threshold is 1, 2 or 3.
				int[] tempa  ={RM.nextInt(5),RM.nextInt(5),RM.nextInt(5),RM.nextInt(5),RM.nextInt(5),RM.nextInt(5),RM.nextInt(5),RM.nextInt(5),RM.nextInt(5),RM.nextInt(5)};
				makeMonsterM(tempa,RM.nextInt(3)+1);
			}
			
			
		}

		Monster mr;

		for (int i = 0; i < monsterV.size(); i++) {
			mr = (Monster) monsterV.elementAt(i);

			// ================dead
			if (mr.Hp <= 0) // dead
			{
				if (mr.monsterDir == 0) {
					if(mr.isDead==false)
					{
						mr.deadType = heroman.heroAttackState;
						mr.isDead = true;
					}
					mr.monsterSetState(mr.deadLeft);
					
					mr.monsterMove(0, -2);
				} else if (mr.monsterDir == 1) {
					if(mr.isDead==false)
					{
						mr.deadType = heroman.heroAttackState;
						mr.isDead = true;
					}
					mr.monsterSetState(mr.deadRight);
					mr.monsterMove(0, 2);
				}
			}
			else if (mr.isHurt) {
				// Knockback repeats every frame until monsterAction reports the hurt state
				// finished, which clears isHurt. Types 3 and 4 are pushed a fixed 40 or 60 for
				// attack states 0 to 2. Other types move 5, 10 or 15 by attack state, for example
				// -15 for a direction 0 type 1 hit in state 2. Attack state 3 gives no push.
				mr.attackSpeed = 0;
				if (mr.monsterDir == 0) {
					mr.monsterSetState(mr.hurtLeft);
					if (heroman.heroAttackState == 0) {
						if(mr.monType ==3)
						{
							mr.monsterMove(0, -40);
						}else if(mr.monType ==4)
						{
							mr.monsterMove(0, -60);
						}else
						{
							mr.monsterMove(0, -5);
						}
					} else if (heroman.heroAttackState == 1) {
						if(mr.monType ==3)
						{
							mr.monsterMove(0,-40);
						}else if(mr.monType ==4)
						{
							mr.monsterMove(0, -60);
						}else
						{
							mr.monsterMove(0, -10);
						}
					} else if (heroman.heroAttackState == 2) {
						if(mr.monType ==3)
						{
							mr.monsterMove(0, -40);
						}else if(mr.monType ==4)
						{
							mr.monsterMove(0, -60);
						}else
						{
							mr.monsterMove(0, -15);
						}
					} else if (heroman.heroAttackState == 3) {
						mr.monsterMove(0, 0);
					}
				} else if (mr.monsterDir == 1) {
					
					mr.monsterSetState(mr.hurtRight);

					if (heroman.heroAttackState == 0) {
						if(mr.monType ==3)
						{
							mr.monsterMove(0, 40);
						}else if(mr.monType ==4)
						{
							mr.monsterMove(0, 60);
						}else
						{
							mr.monsterMove(0, 5);
						}
					} else if (heroman.heroAttackState == 1) {
						if(mr.monType ==3)
						{
							mr.monsterMove(0, 40);
						}else if(mr.monType ==4)
						{
							mr.monsterMove(0, 60);
						}else
						{
							mr.monsterMove(0, 10);
						}
					} else if (heroman.heroAttackState == 2) {
						if(mr.monType ==3)
						{
							mr.monsterMove(0, 40);
						}else if(mr.monType ==4)
						{
							mr.monsterMove(0, 60);
						}else
						{
							mr.monsterMove(0, 15);
						}
					} else if (heroman.heroAttackState == 3) {
						mr.monsterMove(0, 0);
					}
				}
			} else if (mr.monsterHittenDet(mr.monsterDir, heroman)) {
				// monster hitten

				if (mr.attackTimeCount()) {
					if (mr.monsterDir == 0) {
						mr.monsterSetState(mr.attackLeft);
						if (heroman.isPowerOn == false && heroman.Hp > 0) {
							if (gold == false) {
								heroman.hurtNum = mr.attackPoint
										- heroman.defensePoint;
								if (heroman.hurtNum < 0) {
									heroman.hurtNum = 0;
								}
								if (heroman.hurtNum > heroman.Hp) {
									heroman.hurtNum = heroman.Hp;
								}
								heroman.Hp -= heroman.hurtNum;
								if (heroman.Hp < 0) {
									heroman.Hp = 0;
								}
							}
							if(heroman.isDead==false)
							{
								heroman.isHurt = true;
							}
							heroman.heroAttackComboNum = 0;
							if (heroman.Hp > 0) {
								heroman
										.heroSetState(heroman.hurtLeft);// attacked
							} else if (heroman.Hp <= 0) {
								// hero is dead
								heroman.heroSetState(heroman.deadRight);
								heroman.isDead = true;
							}
						}
					} else if (mr.monsterDir == 1) {
						mr.monsterSetState(mr.attackRight);
						if (heroman.isPowerOn == false && heroman.Hp > 0) {
							if (gold == false) {
								heroman.hurtNum = mr.attackPoint
										- heroman.defensePoint;
								if (heroman.hurtNum < 0) {
									heroman.hurtNum = 0;
								}
								if (heroman.hurtNum > heroman.Hp) {
									heroman.hurtNum = heroman.Hp;
								}
								heroman.Hp -= heroman.hurtNum;
								if (heroman.Hp < 0) {
									heroman.Hp = 0;
								}
							}
							if(heroman.isDead==false)
							{
								heroman.isHurt = true;
							}
							heroman.heroAttackComboNum = 0;
							if (heroman.Hp > 0) {
								heroman
										.heroSetState(heroman.hurtRight);
							} else if (heroman.Hp <= 0) {
								// hero is dead
								heroman
										.heroSetState(heroman.deadLeft);
								heroman.isDead = true;
							}
						}
					}
				} else {
					// waiting for the next attack
					if (mr.monsterDir == 0) {
						// Keeps an attack pose that is still showing instead of cutting it off
						// with the standby pose.
						if (mr.monsterGetState() != mr.attackLeft) {
							mr.monsterSetState(mr.standByLeft);
						}

					} else if (mr.monsterDir == 1) {
						if (mr.monsterGetState() != mr.attackRight) {
							mr.monsterSetState(mr.standByRight);
						}

					}
				}
			} else {
				
				// Walking monsters move toward each other: direction 0 adds moveSpeed and
				// direction 1 subtracts it. Only type 2 reverses this, while its isMonsterMoveBack
				// flag is set.
				if(mr.monType !=2)
				{
					if (mr.monsterDir == 0) {
						mr.monsterSetState(mr.walkLeft);
						mr.monsterMove(0, mr.moveSpeed);
					} else if (mr.monsterDir == 1) {
						mr.monsterSetState(mr.walkRight);
						mr.monsterMove(0, -mr.moveSpeed);
					}
				}else
				{
					if(mr.isMonsterMoveBack ==false)
					{
						if (mr.monsterDir == 0) {
							mr.monsterSetState(mr.walkLeft);
							mr.monsterMove(0, mr.moveSpeed);
						} else if (mr.monsterDir == 1) {
							mr.monsterSetState(mr.walkRight);
							mr.monsterMove(0, -mr.moveSpeed);
						}
					}else {
						if (mr.monsterDir == 0) {
							mr.monsterSetState(mr.walkLeft);
							mr.monsterMove(0, -mr.moveSpeed);
						} else if (mr.monsterDir == 1) {
							mr.monsterSetState(mr.walkRight);
							mr.monsterMove(0, mr.moveSpeed);
						}
					}
				}

				
			}

			// The returned value is compared with the monster's own state constants, and each
			// match is handled in the branches below.
			int tempmonsteraction = mr.monsterAction(heroman);
			// return value 0 = no action 1 = action 2 = hit by left 3 = hit by
			// right 4 = attack left 5 = attack right 6 = dead left 7 = dead
			// right
			if (tempmonsteraction == mr.deadLeft || tempmonsteraction == mr.deadRight) {
				// deadDelayTime counts frames in which monsterAction reports a dead state. At
				// exactly 3 the kill is credited once: score, kill count and popup. Types 0 and 1
				// are hidden here, while deaths of type 2 or 3 stay visible so they can fly off
				// screen.
				mr.deadDelayTime ++;
				if(mr.deadDelayTime ==3 )
				{
					isGetMonsterScore = true;
					getMonsterScore = mr.score;
					monsterScore += mr.score;
					monsterKillNum += 1;
					
					if(mr.deadType ==0|| mr.deadType==1)
					{
					mr.monsterSetVisible(false);
					}else if(mr.deadType ==2||mr.deadType ==3)
					{
						mr.monsterSetVisible(true);
					}
				}else if (mr.deadDelayTime==0) {
					if(mr.deadType ==0|| mr.deadType==1)
					{
					mr.monsterSetVisible(false);
					}
				}else if (mr.deadDelayTime ==1)
				{
					// Rolled on dead frame 1. Hero Hp of exactly 20 gives a drop chance of 1 in 10
					// and 40 gives 1 in 20. At 60 tempa is 1, so no drop. Any other Hp leaves
					// tempa at 0, which always drops unless an item is already falling.
					int tempa = 0;
					
					if(heroman.Hp == 20)
					{
						tempa = RM.nextInt(10);
					}else if(heroman.Hp == 40)
					{
						tempa = RM.nextInt(20);
					}else if(heroman.Hp ==60)
					{
						tempa =1;
					}
					
					if(isItemFall == false && tempa==0)
					{
						isItemFall = true;
						// The drop starts at the monster's centre. For direction 1 the end y adds
						// height / 2 * 2 with integer division, so a height of 31 adds 30.
						itemStartFallX = mr.monsterGetX()+mr.monsterGetWidth()/2;
						itemStartFallY = mr.monsterGetY()+mr.monsterGetHeight()/2;
						
						if(mr.monsterDir ==0)
						{
							itemEndFallY = mr.monsterGetY()-mr.monsterGetHeight()/2;
							itemEndFallX = mr.monsterGetX();
						}else if(mr.monsterDir ==1)
						{
							itemEndFallY = mr.monsterGetY()+mr.monsterGetHeight()/2*2;
							itemEndFallX = mr.monsterGetX();
						}
					}
					
				}else if(mr.deadDelayTime==2)
				{
					if(mr.deadType !=0)
					{
					
					}
				}else
				if (mr.deadDelayTime>=3) {
					for(int x =0;x<mr.soulV.size();x++)
					{
						Effect ef = (Effect) mr.soulV.elementAt(x);
						if(ef.isAct || ef.isAct2 )
						{
							break;
						}else
						{
							if(ef.isAct == false && ef.isAct2 ==false&&(x ==mr.soulV.size()-1))
							{
								if(mr.deadType ==0 || mr.deadType==1)
								{
									// After removeElementAt(i), the next monster shifts into slot
									// i, so i steps back and the outer i++ comes to it this frame.
									monsterV.removeElementAt(i--);
								}else if(mr.deadType ==2 || mr.deadType ==3)
								{
									if(mr.monsterDir == 0)
									{
										if(mr.monsterGetY()+mr.monsterGetHeight()<=bgY)
										{
											monsterV.removeElementAt(i--);
										}
									}else if(mr.monsterDir ==1)
									{
										if(mr.monsterGetY()>=bgY +KeyCodePerformer.Game_Height+10)
										{
											monsterV.removeElementAt(i--);
										}
									}
								}
							}
						}
					}
				}
				// Flings the body on every dead frame. For deadType 3 each axis moves 30 to 89
				// units, the x sign chosen by deadEffectType and the y sign matching the drift
				// direction. For deadType 2 the x axis moves 10 to 69 and the y axis 10 to 79, or
				// 10 to 69 when deadEffectType is not 0.
				if (mr.deadType == 3) {
					if (mr.monsterDir == 0) {
						if(mr.deadEffectType == 0)
						{
							mr.monsterMove(RM.nextInt(60)+30, -RM.nextInt(60)-30);
						}else {
							mr.monsterMove(-RM.nextInt(60)-30, -RM.nextInt(60)-30);
						}
					} else if (mr.monsterDir == 1) {
						if(mr.deadEffectType == 0)
						{
							mr.monsterMove(RM.nextInt(60)+30, RM.nextInt(60)+30);
						}else {
							mr.monsterMove(-RM.nextInt(60)-30, RM.nextInt(60)+30);
						}
					}
				} else if (mr.deadType == 2) {
					if (mr.monsterDir == 0) {
						if(mr.deadEffectType == 0)
						{
							mr.monsterMove(RM.nextInt(60)+10, -RM.nextInt(70)-10);
						}else {
							mr.monsterMove(-RM.nextInt(60)-10, -RM.nextInt(60)-10);
						}
					} else if (mr.monsterDir == 1) {
						if(mr.deadEffectType == 0)
						{
							mr.monsterMove(RM.nextInt(60)+10, RM.nextInt(70)+10);
						}else {
							mr.monsterMove(-RM.nextInt(60)-10, RM.nextInt(60)+10);
						}
					}
				}
			} else if (tempmonsteraction == mr.hurtLeft || tempmonsteraction == mr.hurtRight) {

				// Clearing isHurt lets the next frame pick walking or attacking again.
				mr.isHurt = false;

				if (mr.monsterDir == 0) {
					mr.monsterSetState(mr.standByLeft);
				} else if (mr.monsterDir == 1) {
					mr.monsterSetState(mr.standByRight);
				}

			} else if (tempmonsteraction == mr.attackLeft || tempmonsteraction == mr.attackRight) {
				if (mr.monsterDir == 0) {
					mr.monsterSetState(mr.standByLeft);
					// After each finished attack, type 3 recoils 40 units back the way it came.
					if(mr.monType==3)
					{
						mr.monsterMove(0, -40);
					}
				} else if (mr.monsterDir == 1) {
					mr.monsterSetState(mr.standByRight);
					if(mr.monType==3)
					{
						mr.monsterMove(0, 40);
					}
				}
			}
		}

		// The popup lasts 11 frames. A second kill during the popup does not restart the count.
		if (isGetMonsterScore) {
			getMonsterScoreTime++;
			if (getMonsterScoreTime > 10) {
				isGetMonsterScore = false;
				getMonsterScoreTime = 0;

			}
		}
	}
	/**
	 * A smaller variant of makerAction with at most two monsters, balance threshold 1 and only
	 * type 0, since RM.nextInt(1) always returns 0. Knockback ignores monster type, and
	 * attackSpeed is not reset. A hit is not blocked by the Hero's Hp already being 0, and
	 * Hero.isDead is not set. Kills are credited on dead frame 3, removal is checked from frame 6,
	 * and the fling is a fixed distance.
	 */
	public void makerActionForStudy(int limittime, Hero heroman, boolean gold,int step) {

		boolean isMakeMonster = makeMonster(limittime);

		if (isMakeMonster == true && monsterV.size() < 2) {
			if(monsterKillNum>=0)
			{
			// Each monsterNumCount call counts the list again. Nothing changes between the three
			// calls, so they agree.
			if(monsterNumCount(1)==0)
			{
				addMonster(RM.nextInt(1), RM.nextInt(2));
			}else if(monsterNumCount(1) ==1)
			{
				addMonster(RM.nextInt(1), 1);
			}else if(monsterNumCount(1) ==2)
			{
				addMonster(RM.nextInt(1), 0);
			}
			}
			
		}

		Monster mr;

		for (int i = 0; i < monsterV.size(); i++) {
			mr = (Monster) monsterV.elementAt(i);

			// ================dead
			if (mr.Hp <= 0) // dead
			{
				if (mr.monsterDir == 0) {
					mr.monsterSetState(mr.deadLeft);
					if(mr.isDead==false)
					{
						mr.deadType = heroman.heroAttackState;
						mr.isDead = true;
					}
					mr.monsterMove(0, -2);
				} else if (mr.monsterDir == 1) {
					mr.monsterSetState(mr.deadRight);
					if(mr.isDead==false)
					{
					mr.deadType = heroman.heroAttackState;
					mr.isDead = true;
					}
					mr.monsterMove(0, 2);
				}
			}
			else if (mr.isHurt) {
				if (mr.monsterDir == 0) {
					mr.monsterSetState(mr.hurtLeft);
					if (heroman.heroAttackState == 0) {
						mr.monsterMove(0, -5);
					} else if (heroman.heroAttackState == 1) {
						mr.monsterMove(0, -10);
					} else if (heroman.heroAttackState == 2) {
						mr.monsterMove(0, -15);
					} else if (heroman.heroAttackState == 3) {
						mr.monsterMove(0, 0);
					}
				} else if (mr.monsterDir == 1) {
					mr.monsterSetState(mr.hurtRight);

					if (heroman.heroAttackState == 0) {
						mr.monsterMove(0, 5);
					} else if (heroman.heroAttackState == 1) {
						mr.monsterMove(0, 10);
					} else if (heroman.heroAttackState == 2) {
						mr.monsterMove(0, 15);
					} else if (heroman.heroAttackState == 3) {
						mr.monsterMove(0, 0);
					}
				}
			} else if (mr.monsterHittenDet(mr.monsterDir, heroman)) {
				// monster hitten

				if (mr.attackTimeCount()) {
					// Same damage rule as makerAction: attackPoint minus defensePoint, clamped to
					// 0 through Hp, and skipped under isPowerOn or gold.
					if (mr.monsterDir == 0) {
						mr.monsterSetState(mr.attackLeft);
						if (heroman.isPowerOn == false) {
							if (gold == false) {
								heroman.hurtNum = mr.attackPoint
										- heroman.defensePoint;
								if (heroman.hurtNum < 0) {
									heroman.hurtNum = 0;
								}
								if (heroman.hurtNum > heroman.Hp) {
									heroman.hurtNum = heroman.Hp;
								}
								heroman.Hp -= heroman.hurtNum;
								if (heroman.Hp < 0) {
									heroman.Hp = 0;
								}
							}
							if(heroman.isDead==false)
							{
							heroman.isHurt = true;
							}
							heroman.heroAttackComboNum = 0;
							if (heroman.Hp > 0) {
								heroman
										.heroSetState(heroman.hurtLeft);// attacked
							} else if (heroman.Hp <= 0) {
								// hero is dead
								heroman.heroSetState(heroman.deadLeft);
							}
						}
					} else if (mr.monsterDir == 1) {
						mr.monsterSetState(mr.attackRight);
						if (heroman.isPowerOn == false) {
							if (gold == false) {
								heroman.hurtNum = mr.attackPoint
										- heroman.defensePoint;
								if (heroman.hurtNum < 0) {
									heroman.hurtNum = 0;
								}
								if (heroman.hurtNum > heroman.Hp) {
									heroman.hurtNum = heroman.Hp;
								}
								heroman.Hp -= heroman.hurtNum;
								if (heroman.Hp < 0) {
									heroman.Hp = 0;
								}
							}
							if(heroman.isDead==false)
							{
							heroman.isHurt = true;
							}
							heroman.heroAttackComboNum = 0;
							if (heroman.Hp > 0) {
								heroman
										.heroSetState(heroman.hurtRight);
							} else if (heroman.Hp <= 0) {
								// hero is dead
								heroman
										.heroSetState(heroman.deadRight);
							}
						}
					}
				} else {
					// waiting for the next attack
					if (mr.monsterDir == 0) {
						// Unlike makerAction, the standby pose is set even while an attack pose is
						// showing.
						mr.monsterSetState(mr.standByLeft);
					} else if (mr.monsterDir == 1) {
						mr.monsterSetState(mr.standByRight);
					}
				}
			} else {
				if (mr.monsterDir == 0) {
					mr.monsterSetState(mr.walkLeft);
					mr.monsterMove(0, mr.moveSpeed);
				} else if (mr.monsterDir == 1) {
					mr.monsterSetState(mr.walkRight);
					mr.monsterMove(0, -mr.moveSpeed);
				}
			}

			int tempmonsteraction = mr.monsterAction(heroman);
			// return value 0 = no action 1 = action 2 = hit by left 3 = hit by
			// right 4 = attack left 5 = attack right 6 = dead left 7 = dead
			// right
			if (tempmonsteraction == mr.deadLeft || tempmonsteraction == mr.deadRight) {
				mr.deadDelayTime ++;
				if(mr.deadDelayTime ==3 )
				{
					isGetMonsterScore = true;
					getMonsterScore = mr.score;
					monsterScore += mr.score;
					monsterKillNum += 1;
					
					if(mr.deadType ==0|| mr.deadType==1)
					{
					mr.monsterSetVisible(false);
					}else if(mr.deadType ==2||mr.deadType ==3)
					{
						mr.monsterSetVisible(true);
					}
				}else if (mr.deadDelayTime==0) {
					if(mr.deadType ==0|| mr.deadType==1)
					{
					mr.monsterSetVisible(false);
					}
				}else
				if (mr.deadDelayTime>=3 && mr.deadDelayTime<=5) {
					if(mr.deadType !=0)
					{
					
					}
				}else
				if (mr.deadDelayTime>=6) {
					for(int x =0;x<mr.soulV.size();x++)
					{
						Effect ef = (Effect) mr.soulV.elementAt(x);
						if(ef.isAct || ef.isAct2 )
						{
							break;
						}else
						{
							if(ef.isAct == false && ef.isAct2 ==false&&(x ==mr.soulV.size()-1))
							{
								if(mr.deadType ==0 || mr.deadType==1)
								{
									monsterV.removeElementAt(i--);
								}else if(mr.deadType ==2 || mr.deadType ==3)
								{
									if(mr.monsterDir == 0)
									{
										if(mr.monsterGetY()+mr.monsterGetHeight()<=bgY)
										{
											monsterV.removeElementAt(i--);
										}
									}else if(mr.monsterDir ==1)
									{
										if(mr.monsterGetY()>=bgY +KeyCodePerformer.Game_Height+10)
										{
											monsterV.removeElementAt(i--);
										}
									}
								}
							}
						}
					}
				}
				// A fixed fling per dead frame: 30 units on each axis for deadType 3, 20 for
				// deadType 2, with y following the drift direction.
				if (mr.deadType == 3) {
					if (mr.monsterDir == 0) {
						mr.monsterMove(30, -30);
					} else if (mr.monsterDir == 1) {
						mr.monsterMove(30, 30);
					}
				} else if (mr.deadType == 2) {
					if (mr.monsterDir == 0) {
						mr.monsterMove(20, -20);
					} else if (mr.monsterDir == 1) {
						mr.monsterMove(20, 20);
					}
				}
			} else if (tempmonsteraction == mr.hurtLeft || tempmonsteraction == mr.hurtRight) {

				mr.isHurt = false;

				if (mr.monsterDir == 0) {
					mr.monsterSetState(mr.standByLeft);
				} else if (mr.monsterDir == 1) {
					mr.monsterSetState(mr.standByRight);
				}

			} 
		}

		if (isGetMonsterScore) {
			getMonsterScoreTime++;
			if (getMonsterScoreTime > 10) {
				isGetMonsterScore = false;
				getMonsterScoreTime = 0;

			}
		}
	}
	
	/**
	 * Spawns and walks monsters without any combat, up to 5 at once, firing every 21 calls through
	 * makeMonster(20). Pool entries run 0 to monsterpicnum, so monsterpicnum 2 gives {0,1,2} with
	 * equal odds. Values above 4 produce pool entries that addMonster ignores. It shares makeTime
	 * with the other spawning methods.
	 */
	public void makeMove(int monsterpicnum,Hero heroman)
	{
		boolean isMakeMonster = makeMonster(20);
		
		if(isMakeMonster && monsterV.size() <5)
		{
			int[] tempa = new int[monsterpicnum+1];
			for(int i =0;i<tempa.length;i++)
			{
				tempa[i] = i;
			}
			makeMonsterM(tempa,1);
		}
		
		for(int i =0;i<monsterV.size();i++)
		{
			Monster mr = (Monster)monsterV.elementAt(i);
			
			if (mr.monsterDir == 0) {
				mr.monsterSetState(mr.walkLeft);
				mr.monsterMove(0, mr.moveSpeed);
				// Each walker is dropped once it has passed the edge opposite its spawn: direction
				// 0 below bgY + Game_Height + 10, direction 1 above bgY.
				if(mr.monsterGetY()>=bgY+KeyCodePerformer.Game_Height + 10)
				{
					monsterV.removeElementAt(i);
				}
			} else if (mr.monsterDir == 1) {
				mr.monsterSetState(mr.walkRight);
				mr.monsterMove(0, -mr.moveSpeed);
				if(mr.monsterGetY()+mr.monsterGetHeight()<=bgY)
				{
					monsterV.removeElementAt(i);
				}
			}
			mr.monsterAction(heroman);
		}
		
	}
	
	
	private void effectMusicPlayer(int type) {
	}

	private void closeEffectMusic() {
	}
	
	/**
	 * Draws a uniform index into montype, so repeated entries weight the type. When the sides are
	 * within the threshold, the direction is random. When direction 0 leads by monnum or more, the
	 * spawn is forced to direction 1, and the reverse when direction 1 leads.
	 */
	private void makeMonsterM(int[] montype,int monnum)
	{
		int tempa = monsterNumCount(monnum);
		
		if (tempa == 0) {
			addMonster(montype[RM.nextInt(montype.length)],RM.nextInt(2));
		} else if (tempa == 1) {
			addMonster(montype[RM.nextInt(montype.length)], 1);
		} else if (tempa == 2) {
			addMonster(montype[RM.nextInt(montype.length)], 0);
		}
	}
	
	/**
	 * Both screen setups copy the same origin; the constructor picks one by display width.
	 */
	private void Screen240() {
		bgX = KeyCodePerformer.screenX;
		bgY = KeyCodePerformer.screenY;
	}

	private void Screen176() {
		bgX = KeyCodePerformer.screenX;
		bgY = KeyCodePerformer.screenY;
	}
}
