/*
 * Searches the model's stoichiometric matrix backwards from a chosen metabolite, collecting chains
 * of reactions that can produce it, and prints the distinct chains. setProject and setDepth must
 * run before setMetabolite. setMetabolite fills the ignore and core lists, starts
 * reactionsToMetabolite at depth 0, removes duplicates with clearPaths and prints the paths. Each
 * step is a Pair whose A is a reaction id (with "_REV" for reversible reactions) or an end marker,
 * and whose B is the metabolite reached.
 */
package galrinix.operations;

import es.uvigo.ei.aibench.core.operation.annotation.Direction;
import es.uvigo.ei.aibench.core.operation.annotation.Operation;
import es.uvigo.ei.aibench.core.operation.annotation.Port;

import java.util.ArrayList;
import java.util.List;

import metabolic.model.steadystatemodel.ISteadyStateModel;

import optflux.core.datatypes.project.Project;

import utilities.datastructures.pair.Pair;

@Operation(name = "Reactions to Compound", description = "Reactions to Compound", enabled=true)
public class ReactionsToCompound
{
	protected ISteadyStateModel model;
	protected List<String> metsToIgnore;
	protected List<String> coreMets;
	protected String selectedProduct; 
	/**
	 * Maximum recursion depth. With 3, a branch stops at the metabolite reached after three
	 * reaction steps back from the product, marked "||||".
	 */
	protected int depth;
	
	@Port(name = "project",direction = Direction.INPUT, order = 1)
	public void setProject(Project project)
	{
		model = (ISteadyStateModel) project.getModelBox().getModel(); 
		
	}
	@Port(name = "depth",direction = Direction.INPUT, order = 2, defaultValue="3")
	public void setDepth(int depth)
	{
		this.depth = depth;
		
	}
	
	@Port(name = "Flux",direction = Direction.INPUT, order = 3, defaultValue="M_pep_c")
	public void setMetabolite(String metabolite)
	{
		this.selectedProduct=metabolite;
		List<Pair<String, String>> reactions = new ArrayList<Pair<String, String>>();
		List<List<Pair<String, String>>> paths = new ArrayList<List<Pair<String,String>>>();
		// Metabolites in this list are never taken as reactants, so the search never branches
		// through them.
		metsToIgnore = new ArrayList<String>();
		metsToIgnore.add("M_pi_c");
		metsToIgnore.add("M_co2_e");
		metsToIgnore.add("M_o2_e");
		metsToIgnore.add("M_co2_c");
		metsToIgnore.add("M_o2_c");
		metsToIgnore.add("M_nad_e");
		metsToIgnore.add("M_nad_c");
		metsToIgnore.add("M_nadh_c");
		metsToIgnore.add("M_nadp_c");
		metsToIgnore.add("M_nadph_c");
		metsToIgnore.add("M_h_c");
		metsToIgnore.add("M_h_e");
		metsToIgnore.add("M_h2o_c");
		metsToIgnore.add("M_h2o_e");
		metsToIgnore.add("M_atp_c");
		metsToIgnore.add("M_adp_c");
		
		// Reaching any of these, except the selected product itself, ends the branch with "||||".
		coreMets = new ArrayList<String>();
		coreMets.add("M_pep_c");
		coreMets.add("M_mal_DASH_L_c");
		coreMets.add("M_mal_DASH_L_e");		
		coreMets.add("M_pyr_c");
		coreMets.add("M_g3p_c");
		coreMets.add("M_oaa_c");
		coreMets.add("M_r5p_c");
		coreMets.add("M_e4p_c");
		coreMets.add("M_xu5p_DASH_D_c");
		coreMets.add("M_g6p_c");
		coreMets.add("M_glx_c");
		coreMets.add("M_fum_c");
		coreMets.add("M_succ_c");
		coreMets.add("M_icit_c");
		coreMets.add("M_accoa_c");
		
		// The visited list is created once here and shared by every branch, so a metabolite
		// expanded in one branch ends any later branch that reaches it.
		reactionsToMetabolite(metabolite,0,reactions,paths,new ArrayList<String>());
		
		System.out.println(paths.size());
		// The path count is printed before and after duplicate removal.
		paths = clearPaths(paths);
		System.out.println(paths.size());
		
		// Each step prints as metabolite < reaction, in the order walked from the product outward.
		for(List<Pair<String, String>> p : paths)
		{
			for(Pair<String, String> r : p)
				System.out.print("   #   "+r.getB()+" < "+r.getA());
			System.out.println("\n--------------------------------");
		}
		
		System.out.println("\n--------------------------------");
		
		System.out.println("\n--------------------------------");
		
		System.out.println("\n--------------------------------");
		// Prints every metabolite with a nonzero coefficient in the column of reaction R_PSCVT,
		// together with that coefficient.
		int rI = model.getReactionIndex("R_PSCVT");
		double[] column = model.getStoichiometricMatrix().getColumn(rI);
		for(int j=0 ; j<column.length ; j++)
			if(column[j]!=0)
				System.out.println(">>>> "+model.getMetaboliteId(j)+"   #   "+column[j]);
		
	}

	/**
	 * Keeps the first occurrence of each path, in input order. Two paths are equal when they have
	 * the same length and every pair matches on both A and B at the same position. For [p, q, p]
	 * the result is [p, q]; an empty input gives an empty list.
	 */
	protected List<List<Pair<String, String>>> clearPaths(List<List<Pair<String, String>>> paths) 
	{
		List<List<Pair<String, String>>> ps = new ArrayList<List<Pair<String,String>>>();
		if(paths.isEmpty())
			return ps;
		ps.add(paths.get(0));
		for(int i=1 ; i<paths.size() ; i++)
		{
			boolean notEqual = true;
			for(int j=0 ; j<ps.size() && notEqual ; j++)
			{
				if(paths.get(i).size()==ps.get(j).size())
				{
					boolean pairsEquals = true;
					for(int z=0 ; pairsEquals && z<paths.get(i).size() ; z++)
					{
						Pair<String, String> p1 = paths.get(i).get(z);
						Pair<String, String> p2 = ps.get(j).get(z);
						if(!p1.getA().equals(p2.getA()) || !p1.getB().equals(p2.getB()))
							pairsEquals = false;
					}
					if(pairsEquals)
						notEqual=false;
				}
			}
			if(notEqual)
				ps.add(paths.get(i));
		}
		
		return ps;
	}


	// Walks backwards from the metabolite through the reactions producing it, collecting each path found
	protected void reactionsToMetabolite(String metabolite, int depth, List<Pair<String, String>> reactions, List<List<Pair<String, String>>> paths, List<String> visitedMets) 
	{
		System.out.println(metabolite+reactions.size());
		// Checked before the metabolite is marked visited. A metabolite seen earlier, or the
		// selected product met again below depth 0, closes the path with "XXXX" and adds the path
		// list itself to paths.
		if(visitedMets.contains(metabolite) || (depth>0 && selectedProduct.equals(metabolite)))
		{
			reactions.add(new Pair<String, String>("XXXX",metabolite));
			paths.add(reactions);
			return;
		}
		// The metabolite is marked visited before the terminal check below, so a core or
		// depth-limit metabolite also ends later branches that reach it.
		visitedMets.add(metabolite);
		
		// The selected product is exempt from the core-list stop, so the search can start from it
		// even when it is a core metabolite, as the default M_pep_c is.
		if(depth==this.depth || (!selectedProduct.equals(metabolite) && coreMets.contains(metabolite)))
		{
			reactions.add(new Pair<String, String>("||||",metabolite));
			paths.add(reactions);
			return;
		}
		
		int metIndex = model.getMetaboliteIndex(metabolite);
		double[] row = model.getStoichiometricMatrix().getRow(metIndex);
		// Each nonzero entry in the metabolite's row is a reaction touching it. The reaction is
		// followed when it produces the metabolite (positive coefficient) or is reversible, and
		// every reversible reaction is tagged _REV whatever the sign.
		for(int i=0 ; i<row.length ; i++)
		{
			if(row[i]==0)
				continue;
			
			boolean reversible = isReversible(i);
			if(reversible || row[i]>0)
			{
				String reactionId = model.getReactionId(i);
				if(reversible)
					reactionId+="_REV";
				
				// The path is copied before appending, so sibling reactions never write into one
				// shared list; each reactant then gets its own copy again.
				List<Pair<String, String>> p = cloneList(reactions);
				p.add(new Pair<String, String>(reactionId, metabolite));

				List<String> reactants = getReactants(i,metIndex);
				
				// A reaction with no reactants left after filtering ends the path here, without a
				// marker.
				if(reactants.size()>0)
					for(String m : reactants)
						reactionsToMetabolite(m, depth+1, cloneList(p), paths, visitedMets);
				else
					paths.add(p);
			}
		}

	}
	
	/**
	 * A metabolite counts as a reactant when it is not ignored and its coefficient has the
	 * opposite sign to the product's coefficient in the same column. With product +1 and
	 * metabolite -2, the product of the two is -2, so the metabolite is kept. The product itself
	 * is never picked, because its coefficient times itself is positive.
	 */
	protected List<String> getReactants(int reactionIndex, int productIndex) 
	{
		double[] column  = model.getStoichiometricMatrix().getColumn(reactionIndex);
		boolean rev = isReversible(reactionIndex);
		List<String> reactants = new ArrayList<String>();
		
		System.out.println("zzzz "+model.getReactionId(reactionIndex));
		
		for(int i=0 ; i<column.length ; i++)
		{
			if(column[i]==0)
				continue;
			
			System.out.println("reactant.. "+model.getMetaboliteId(i));
			System.out.println(" $ not to Ignore $ "+isNotToIgnore(i));
			System.out.println(" $ model.getStoichiometricMatrix().getValue(productIndex, reactionIndex) * model.getStoichiometricMatrix().getValue(i, reactionIndex) < 0 $ "+(model.getStoichiometricMatrix().getValue(productIndex, reactionIndex)*model.getStoichiometricMatrix().getValue(i, reactionIndex) < 0));
			System.out.println(" $ (column[i]>0 && rev) || (column[i]<0 && !rev) $ "+((column[i]>0 && rev) || (column[i]<0 && !rev)));
			
			if(isNotToIgnore(i) 
					&& model.getStoichiometricMatrix().getValue(productIndex, reactionIndex)*model.getStoichiometricMatrix().getValue(i, reactionIndex) < 0)
			{
				System.out.println("XXXXXXXXXXXXXX"+model.getMetaboliteId(i));
				reactants.add( model.getMetaboliteId(i));
			}
		}
		return reactants;
	}
	
	/**
	 * A negative lower flux bound is read as reversibility; the upper bound is not checked.
	 */
	protected boolean isReversible(int reactionIndex)
	{
		return model.getReactionConstraint(reactionIndex).getLowerLimit()<0;
	}
	
	protected boolean isNotToIgnore(int metaboliteIndex)
	{
		String metaboliteId = model.getMetaboliteId(metaboliteIndex);
		return (!metsToIgnore.contains(metaboliteId));
	}
	
	/**
	 * Copies both the list and its pairs, while the strings inside the pairs are shared.
	 */
	protected List<Pair<String, String>> cloneList(List<Pair<String, String>> list)
	{
		List<Pair<String, String>> c = new ArrayList<Pair<String,String>>();
		for(Pair<String, String> p : list)
			c.add(new Pair<String, String>(p.getA(), p.getB()));
		return c;
	}

}
