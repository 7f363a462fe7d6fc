/*
 * Base for the level screens: each subclass reads input in update, renders in draw and
 * drawInventory, and works through the RenderGame passed in. help() shows this level's hint from
 * answers, indexed by g.currLevel. It does so once the shared answer timer has dropped below zero,
 * or at once if the level's hint was already given.
 */
package com.briladex.world2;

public abstract class Room {
	/**
	 * One flag per level. Once a level's flag is set, later help presses show its hint at once.
	 * The array is static, so every room instance shares it.
	 */
	static boolean[] showAnswer = new boolean[30];
	/**
	 * Indexed by level number. g.currLevel must stay within 0..29 here and in showAnswer, or an
	 * ArrayIndexOutOfBoundsException follows.
	 */
	String[] answers = {
			//0
			"点击开关后过关",
			//1
			"快速晃动手机，前晃或后晃都可以，然后花瓶掉下来，出现钥匙，捡起钥匙，点击钥匙再点击门后过关",
			//2
			"顷斜手机，让小球掉下来后过关",
			//3
			"按住管子下方红色按扭，四支管的水位都超过其虚线位置则过关",
			//4
			"快速摇动手机充电，充满后过关",
			//5
			"6 5 3 2",
			//6
			"蓝球，红球，绿球",
			//7
			"下方框中的球，时钟，书，红色的笔",
			//8
			"按住绿色按扭，晃动手机",
			//9
			"控制手机让小球碰到绿色按扭",
			//10
			"3 5 7",
			//11
			"从上到下，左边：2242 右边：2422",
			//12
			"按蓝色按扭，控制手机左右平衡，让红线处于绿色范围，让动物走过后过关",
			//13
			"按住绿色按扭上方的木板，向上滑动，点击左边的黄色奶酪，放奶酪放入盘中后过关",
			//14
			"1 2 4 5",
			//15
			"捡起右边的火柴，点击火柴，划燃，烧掉稻草，获得钥匙，用钥匙开门",
			//16
			"快速摇动手机，相框移动后过关",
			//17
			"捡起刀子，用刀子刮石磨来磨刀，再用刀子割开绳子后过关",
			//18
			"黄 蓝 红",
			//19
			"点击方块来旋转，将图拼好",
			//20
			"捡起电路板和油，点击油，点击倒油孔，倾斜手机将油倒入后过关",
			//21
			"点击占边的白色衣服和头盔，将衣服和头盔放到人身上后过关",
			//22
			"地球，火星，土星，海王星，依次是：右下角，左上角，右上角，左下角",
			//23
			"顺序从上到下，点击左1，点击左2两次，点击中心两次，点击右中一下后过关",
			//24
			"点击方块，连接线条",
			//25
			"2548顺序为左上，右上，左下，右下",
			//26
			"捡起右下角的手柄，将手柄放置到右边中间的开关上，启动开关，晃动手机让陨石移动到左上的绿色按扭上过关",
			//27
			"捡起右边的钥匙，放入机器人身上，按点点数量从少到多点击上面红色图案后过关",
			//28
			"捡起左边窗上的配件，安置在水滴上方的管道上，放置红色开关，水放满后过关",
			//29
			"躲避所有障碍物48秒后过关"
	};
	protected RenderGame g;

	protected Room(RenderGame r, AssetLoader assetLoader) {
		g = r;
	}

	public void help() {
		if (!Game.needHelp) return;

		if (showAnswer[g.currLevel] || (g.answerTimer < 0)) {
			g.communicator.showToast(answers[g.currLevel]);
			// Resetting the shared timer to 300 restarts the wait for every other level, since
			// only this level's flag gets set.
			g.answerTimer = 60 * 5;
			showAnswer[g.currLevel] = true;
		} else {
			// Otherwise the toast shows the remaining timer value, truncated to a whole number by
			// the int cast.
			g.communicator.showToast("请思考五分钟来获得答案，距离系统赠送答案时间：" + (int) g.answerTimer + "秒");
		}
	}

	public abstract void update(float deltaT);

	public abstract void draw();

	public abstract void drawInventory();
}
