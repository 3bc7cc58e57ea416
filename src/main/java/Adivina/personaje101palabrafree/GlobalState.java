/*
 * Holds the state of a team name-guessing game in the Android Application object, so every screen
 * shares it: settings (turn time, team count, names per game, sound), each team's points and
 * player list, the drawn names with their shuffled play order, and turn progress. onCreate loads
 * defaults from resources. BeginGame draws names and zeroes points, and BeginRound reshuffles the
 * order. During a turn, callers advance with hasNextName/nextName and score with
 * setPointCurrentTeam. nextTeam snapshots points and the name cursor so
 * ReturnToLastPointCurrentTeam can undo a turn.
 */
package Adivina.personaje101palabrafree;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.TreeSet;

public class GlobalState extends Application 
{
	public final static String TAG="console";
	private int time;
	private int team;
	private int player;
	private int namenumber;
	private ArrayList<String> teamName;
	private int databaseSize;
	private ArrayList<String> namelist;
	private int round;
	private int currentteam;
	private int currentskip;
	private ArrayList<Integer> points;
	private int currentname;
	/**
	 * Permutation of indexes into namelist; currentname is a position in this list, not in
	 * namelist.
	 */
	private ArrayList<Integer> nameorder;
	private String [] roundname;
	private int mProgressStatus;
	private boolean sound;
	public Thread myThread;
	private boolean pause;
	private boolean inreturnDialog;
	/**
	 * lastPoint and lastcurrentname are set by nextTeam, and lastmProgressStatus by
	 * saveProgressStatus; the Return* methods restore them.
	 */
	private int lastPoint;
	private int lastcurrentname;
	private int lastmProgressStatus;
	private boolean endTurn;
	private int skipname;
	private ArrayList<Integer> numPlayerbyTeam;
	private ArrayList<ArrayList<String>> PlayerNamebyTeam;
	/**
	 * Each team's cursor into its player list, indexed by team number.
	 */
	private int []  currentplayer;
	
	
	public GlobalState()
	{	
		this.time=60;
		this.team=2;
		this.player=10;
		this.namenumber=20;
		this.teamName=new ArrayList<String>();
		this.databaseSize=100;
		this.namelist=new ArrayList<String>();
		this.round=0;
		this.currentteam=0;
		this.points=new ArrayList<Integer>();
		this.currentname=0;
		this.nameorder=new ArrayList<Integer>();
		this.roundname=null;
		this.mProgressStatus=0;
		this.sound=true;
		this.myThread=null;
		this.pause=false;
		this.inreturnDialog=false;
		this.lastPoint=0;
		this.lastcurrentname=0;
		this.lastmProgressStatus=0;
		this.endTurn=false;
		this.skipname=0; 
		this.numPlayerbyTeam=new ArrayList<Integer>();
		this.PlayerNamebyTeam=new ArrayList<ArrayList<String>>();
		this.currentplayer=new int[5];  // Maximo 5 equipos
	}
	@Override
	public void onCreate() 
	{
		super.onCreate();
		// Resources are read here rather than in the constructor because the Application's base
		// context is only attached before onCreate runs.
		roundname=getResources().getStringArray(R.array.roundname);
		// new Integer(String) throws NumberFormatException if the resource text is not a decimal
		// number.
		this.setDatabaseSize(new Integer( this.getResources().getString(R.string.databasesize)));
		this.setTime(new Integer( this.getResources().getString(R.string.initime)));
		this.setTeam(new Integer( this.getResources().getString(R.string.initeam)));
		// new Boolean(String) yields true only for the text "true", ignoring case.
		this.setSound(new Boolean(this.getResources().getString(R.string.inisound)));
		this.setNamenumber(new Integer( this.getResources().getString(R.string.ininame)));
		// Only two teams are created here; FillTeamlist pads up to the configured count later.
		this.addTeam(this.getResources().getString(R.string.team1));
		this.addTeam(this.getResources().getString(R.string.team2));
	}
	public void Resettimestatus()
	{
		lastmProgressStatus=0;
	}
	
	public void BeginGame()
	{
		// Math.random() is in [0,1), so with team=2 the floor is 0 or 1, always a valid team
		// index.
		this.currentteam=(int)Math.floor(Math.random()*this.team);
		setRound(0);		
		FillNamelist();
		ResetPoints();
		endTurn=false;
		lastPoint=0;
		lastcurrentname=0;
    	// El jugador que comienza el equipo sistematicamente va a ser el primero
		this.currentplayer[0]=0;
		this.currentplayer[1]=0;
		this.currentplayer[2]=0;
		this.currentplayer[3]=0;
		this.currentplayer[4]=0;
	}
	
	public void ReturnToLastPointCurrentTeam()
	{
		// Puts the current team back at the score and name cursor captured by nextTeam.
		points.set(currentteam, new Integer(lastPoint));
		currentname=lastcurrentname;
		BarajearRestantes();//Para que no se quede fijo el orden del barajeo
	}
	
	public void DiscountPointToCurrentTime()
	{
		// Points never go below zero.
		if (points.get(currentteam)>0)
		{
			points.set(currentteam, new Integer(points.get(currentteam)-1));
		}
	}
	
	public void ReturnToLastNameTime()
	{
		mProgressStatus=lastmProgressStatus;
		if (currentname>0) currentname--;
	}
	public void DiscountCurrentName()
	{
		if (currentname>0) currentname--;
	}
	
	public void ResetPoints()
	{
		for (int i=0;i<this.points.size();i++)
		{
			points.set(i,new Integer(0));
		}
	}
	
	public boolean isInreturnDialog() {
		return inreturnDialog;
	}
	public void setInreturnDialog(boolean inreturnDialog) {
		this.inreturnDialog = inreturnDialog;
	}
	public String getCurrentTeamName() {
		return this.teamName.get(this.currentteam);
	}
	public int getCurrentskip() {
		return currentskip;
	}
	public void setCurrentskip(int currentskip) {
		this.currentskip = currentskip;
	}
	
	public String getWinerTeam()
	{
		// Starts at 0, so when every team has zero points, all teams count as winners.
		int mayor=0;
		for (int i=0;i<points.size();i++)
		{
			if (points.get(i)>mayor) mayor=points.get(i);
		}
		
		String result="";
		for (int i=0;i<teamName.size();i++)
		{
			// Integer compared with int unboxes, so this compares values rather than object
			// identity.
			if (points.get(i)==mayor)
			{
				// Ties list every tied team, each followed by a space, e.g. points [3,3,1] give "A
				// B ".
				result=result+teamName.get(i)+" ";
			}
		}
		return result;
	}
	public boolean isEndTurn() {
		return endTurn;
	}
	public void setEndTurn(boolean endTurn) {
		this.endTurn = endTurn;
	}
	/**
	 * Must run after generateNameOrder's inputs are ready: namenumber set and namelist filled by
	 * BeginGame.
	 */
	public void BeginRound()
	{
		currentname=0;
		mProgressStatus=0;
		generateNameOrder();
		endTurn=false;
		Toast.makeText(this, getString(R.string.begin)+" "+getString(R.string.roundlabel)+" "+(this.getRound()+1), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Draws random indexes, retrying any already in the set, until each of 0..namenumber-1 appears
	 * once, giving a random permutation such as [2,0,1] for 3 names.
	 */
	public void generateNameOrder()
	{
		nameorder=new ArrayList<Integer>();
		TreeSet<Integer> tree =new TreeSet<Integer>();
		for (int i=0;i<this.namenumber;i++)
		{
			int index;
			do{
				index=(int)Math.floor(Math.random()*this.namenumber);
			}while (tree.contains(index));
			tree.add(index);
			nameorder.add(new Integer(index));
		}

	}
	
	/**
	 * Swaps the current slot with a random later slot. With namenumber 20 and currentname 5, c is
	 * 14 and v falls in 6..19. On the last name c is 0, v equals namenumber, and the guard skips
	 * the swap.
	 */
	public void sendNameToFinal()
	{		
		int c=this.namenumber-currentname-1;
		double t=Math.random()*c;
		int v=currentname+(int)Math.floor(t)+1;
		if (v<this.namenumber)
		{
			Integer temp=nameorder.get(currentname);
			nameorder.set(currentname, nameorder.get(v));			
			nameorder.set(v, temp);
		}
	}
	
	public void BarajearRestantes()
	{
		// Slots before currentname are never touched, so names already played stay in place.
		int c=this.namenumber-currentname;
		for (int i=0;i<c;i++)
		{
			sendNameToFinal();
		}
	}

	
	public void saveProgressStatus()
	{
		lastmProgressStatus=mProgressStatus;
	}
	/**
	 * Increments before reading, so callers must check hasNextName first or the index runs past
	 * nameorder.
	 */
	public String nextName()
	{
		currentname++;
		int pos=nameorder.get(currentname);
		return this.namelist.get(pos);
	}
	public String getCurrentName()
	{
		int pos=nameorder.get(currentname);
		return this.namelist.get(pos);
	}
	
	/**
	 * hasName checks the current position; hasNextName checks the one after it.
	 */
	public boolean hasName()
	{
		return (currentname<this.namenumber);
	}
	
	public boolean hasNextName()
	{
		return (currentname+1<this.namenumber);
	}
	public void nextTeam()
	{
		// Wraps from the last team back to team 0.
		if ((currentteam+1)<this.team)
		{
			currentteam++;
		}
		else
		{
			currentteam=0;
		}
		// Snapshot of the incoming team's score and the shared name cursor, used by
		// ReturnToLastPointCurrentTeam.
		lastPoint=points.get(currentteam);
		lastcurrentname=currentname;
	}

	//Devuelve el jugador que le toca jugar al equipo actual ahora
	public String getCurrentPlayer()
	{
		int eqp=this.getCurrentteam();
		String result="";
		ArrayList <String> list=PlayerNamebyTeam.get(eqp);
		if (list.size()>0)
		{
			// Returns an empty string when the team has no players.
			result=list.get(currentplayer[eqp]);
		}
		return result;		
	}
	// Pasa la turno al siguiente jugador del equipo actual
	public void nextPlayer()
	{
		int eqp=this.getCurrentteam();
		ArrayList <String> list=PlayerNamebyTeam.get(eqp );
		if (list.size()>0)
		{
			// Cycles through the team's players, wrapping to the first after the last.
			if ((currentplayer[eqp]+1)>=list.size())
				currentplayer[eqp]=0;
			else
				currentplayer[eqp]++;
		}
	}
	
	public String getCurrentRoundName()
	{
		// Round number indexes the roundname resource array loaded in onCreate.
		return roundname[round];
	}
	
	public void nextRound()
	{
		round++;
		BeginRound();
	}

	
	public int getDatabaseSize() {
		return databaseSize;
	}
	public void setDatabaseSize(int databaseSize) {
		this.databaseSize = databaseSize;
	}
	
	public void setPointCurrentTeam()
	{
		setPoint(this.getCurrentteam());
	}
	public void setPoint(int hteam)
	{
		int v=points.get(hteam);
		points.set(hteam,new Integer(v+1));
	}
	
	public void addTeam(String name)
	{
		this.teamName.add(name);
		this.points.add(new Integer(0));
		this.PlayerNamebyTeam.add(new ArrayList<String>());
		this.numPlayerbyTeam.add(new Integer(0));
		
	}
	
	public void FillTeamlist()
	{
		// Only adds generically labelled teams, numbered by position; lowering the count does not
		// remove teams.
		while (this.teamName.size()<this.getTeam())
		{
			addTeam(getString(R.string.teamlabel)+" "+(this.teamName.size()+1));
		}
	}
	public ArrayList<Integer> getNumPlayerbyTeam() {
		return numPlayerbyTeam;
	}
	public void setNumPlayerbyTeam(ArrayList<Integer> numPlayerbyTeam) {
		this.numPlayerbyTeam = numPlayerbyTeam;
	}
	public ArrayList<ArrayList<String>> getPlayerNamebyTeam() {
		return PlayerNamebyTeam;
	}
	public void setPlayerNamebyTeam(ArrayList<ArrayList<String>> playerNamebyTeam) {
		PlayerNamebyTeam = playerNamebyTeam;
	}
	public int getTime() {
		return time;
	}
	public int getSkipname() {
		return skipname;
	}
	public void setSkipname(int skipname) {
		this.skipname = skipname;
	}
	public boolean isSound() {
		return sound;
	}
	public void setSound(boolean sound) {
		this.sound = sound;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public int getTeam() {
		return team;
	}
	public void setTeam(int team) {
		this.team = team;
	}
	public int getPlayer() {
		return player;
	}
	public void setPlayer(int player) {
		this.player = player;
	}
	public int getNamenumber() {
		return namenumber;
	}
	public void setNamenumber(int namenumber) {
		this.namenumber = namenumber;
	}
	public ArrayList<String> getTeamName() {
		return teamName;
	}
	public void setTeamName(ArrayList<String> teamName) {
		this.teamName = teamName;
	}
	public ArrayList<Integer> getPoints() {
		return points;
	}
	public void setPoints(ArrayList<Integer> points) {
		this.points = points;
	}
	public int getCurrentteam() {
		return currentteam;
	}
	public void setCurrentteam(int currentteam) {
		this.currentteam = currentteam;
	}
	
	public ArrayList<String> getNamelist() {
		return namelist;
	}
	public void setNamelist(ArrayList<String> namelist) {
		this.namelist = namelist;
	}
	public int getRound() {
		return round;
	}
	public void setRound(int round) {
		this.round = round;
	}
	public ArrayList<Integer> getNameorder() {
		return nameorder;
	}
	public void setNameorder(ArrayList<Integer> nameorder) {
		this.nameorder = nameorder;
	}
	public int getCurrentname() {
		return currentname;
	}
	public void setCurrentname(int currentname) {
		this.currentname = currentname;
	}
	public int getmProgressStatus() {
		return mProgressStatus;
	}
	public void setmProgressStatus(int mProgressStatus) {
		this.mProgressStatus = mProgressStatus;
	}
	public void IncmProgressStatus()
	{
		mProgressStatus++;
	}
	public boolean isProgressStatusInTime()
	{
		// mProgressStatus counts ticks against time; with time 60 this is true for 0..59.
		return (mProgressStatus<getTime());
	}
	public boolean isPause() {
		return pause;
	}
	public void setPause(boolean pause) {
		this.pause = pause;
	}
	/**
	 * Requires namenumber <= databaseSize, otherwise the distinct-index loop below never finishes.
	 */
	public void FillNamelist()
	{
		namelist=new ArrayList<String>();
		try
		{
			InputStream fraw = getResources().openRawResource(R.raw.namesdb);
			BufferedReader brin = new BufferedReader(new InputStreamReader(fraw));
			String linea;
			//Vamos a generar aleatoriamente los indices
			TreeSet<Integer> tree =new TreeSet<Integer>();
			for (int i=0;i<this.namenumber;i++)
			{
				int index;
				do{
					// Picks namenumber distinct line numbers in 0..databaseSize-1 of the raw file.
					index=(int)Math.floor(Math.random()*this.databaseSize);
				}while (tree.contains(index));
				tree.add(index);
			}
			//Ya tenemos las posiciones solo hay que recorrer el fichero y copiar las que coinciden
			int c=0;
			// Lines are kept in file order, so namelist is not shuffled; play order comes from
			// nameorder. A file shorter than databaseSize can leave namelist with fewer than
			// namenumber names.
			while ((linea = brin.readLine()) != null) 
			{
				if(tree.contains(c))
					namelist.add(linea);
				c++;
			}
			fraw.close();
		}catch (Exception ex)
		{
		// Read errors are only logged, and namelist keeps whatever was read before the failure.
		Log.e("Ficheros", "Error al leer fichero desde recurso raw");
		}
	}
}
