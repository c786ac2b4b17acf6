package com.fenvinix.game;

import static org.junit.Assert.assertEquals;

import com.fenvinix.J2meTestRunner;

import kiwi.database.newsprite.NewSprite;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A monster made without copying its sprite draws and moves with the sprite it was given. */
@RunWith(J2meTestRunner.class)
public class MonsterTest {

	@Test
	public void withoutCopyTheGivenSpriteIsTheBody() {
		NewSprite body = NewSprite.getNewSprite("262", "/newsprite/");
		NewSprite num = NewSprite.getNewSprite("100", "/newsprite/");
		Monster m = new Monster(0, 0, false, body, num, num, NewSprite.getNewSprite("264", "/newsprite/"));
		int y = body.getY();
		m.monsterMove(0, 5);
		assertEquals(y + 5, body.getY());
		assertEquals(body.getY(), m.monsterGetY());
	}
}
