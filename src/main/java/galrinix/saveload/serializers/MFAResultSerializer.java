/*
 * Base class for the MFA result serializers. Loaded objects are registered in the project as
 * simulation results, not as project elements. It defines the keys that subclasses use for fields
 * in a serialized structure. It reflects the subclass's type argument to get the result class, and
 * uses that class to look up the file suffix and project list name in MFADatatypeDescriptors.
 * putInProject loads through the subclass's load and adds a non-null result via
 * GenericOperation.addSimulationResult. remove deletes the matching file only when the result has
 * a name.
 */
package galrinix.saveload.serializers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.Map;

import galrinix.datatypes.methodresults.MFAResultBox;

import optflux.core.datatypes.project.AbstractOptFluxDataType;
import optflux.core.datatypes.project.InvalidElementListException;
import optflux.core.datatypes.project.Project;
import optflux.core.datatypes.project.interfaces.ISimulationResult;
import optflux.core.operations.GenericOperation;
import optflux.core.saveloadproject.SaveLoadManager;
import optflux.core.saveloadproject.abstractions.AbstractBinSerializer;
import optflux.core.saveloadproject.serializers.UnsuportedModelTypeException;

import utilities.io.FileUtils;

/**
 * 
 * Abstraction of the MFA result datatypes serializers.
 *
 * @param <T> The {@link AbstractOptFluxDataType} this serializer handles.
 */
@SuppressWarnings("unchecked")
public abstract class MFAResultSerializer<T extends AbstractOptFluxDataType>
    extends AbstractBinSerializer<T>
{
    /**
     * Field keys shared by every MFA result serializer. A subclass's save and load must use the
     * same key for each value, because load looks values up by the UID recorded under that key.
     */
    protected static final String NAME = "NAME";
    protected final static String MODEL = "MODEL";
    protected final static String ENVCOND = "ENVCOND";
    protected final static String GENCOND = "GENCOND";
    protected final static String METHOD = "METHOD";
    protected final static String FLUXVALUES = "FLUXVALUES";
    protected final static String REACTIONINFO = "REACTIONINFO";
    protected final static String METABOLITEINFO = "METABOLITEINFO";
    protected final static String SOLVEROUT = "SOLVEROUT";
    protected final static String OFVALUE = "OFVALUE";
    protected final static String OFSTRING = "OFSTRING";
    protected final static String LPSOLUTIONTYPE = "LPSOLUTIONTYPE";
    protected final static String MEASUREDFLUXES = "MEASUREDFLUXES";
    protected final static String FLUXRATIOS = "FLUXRATIOS";
    /**
     * Unlike the other keys, this one's text differs from the constant's name.
     */
    protected final static String USED_CONSTRAINTS = "USEDCONSTRAINTS";
    
    
    /**
     * Returns the first type argument of the direct generic superclass, for example X.class for a
     * subclass declared as extends MFAResultSerializer<X>. A subclass of a subclass has a
     * non-parameterized superclass, so the first cast throws ClassCastException.
     */
    protected <T extends MFAResultBox> Class<T> getResultClass()
    {
        ParameterizedType parameterizedType = (ParameterizedType)this.getClass().getGenericSuperclass();
        return (Class<T>) parameterizedType.getActualTypeArguments()[0];
    }
    
    
    @Override
    public void remove( T obj )
    {
        // The owner project is read before the name check, so even an unnamed result needs a
        // non-null owner project.
        String projectId = obj.getOwnerProject().getProjectFolderName();
        
        // The path is built from the name, so an unnamed result is skipped and nothing is deleted.
        if( obj.getName() != null)
        {
            String folder =
                this.getWorkspace() + SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + projectId + 
                SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + SaveLoadManager.getInstance().getBASE_DATATYPE_FOLDER() +
                SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + this.getSufix() + "."+this.convertName(obj.getName())+".ss";
            
            FileUtils.remove(folder);
        }
        
    }
    
    
    
    
    /**
     * Exceptions from loading and from adding the result are only printed, so the caller never
     * sees a failure. A failed load leaves res null and nothing is added.
     */
    public void putInProject(Project p, File file, Map<String, Object> dependetObjects)
     {
        ISimulationResult res = null;
        try
        {
            // The subclass's load must return an ISimulationResult, or this cast throws an
            // unhandled ClassCastException.
            res = (ISimulationResult) this.load(file, dependetObjects);
        } catch (UnsuportedModelTypeException e1)
        {
            e1.printStackTrace();
        } catch (IOException e1)
        {
            e1.printStackTrace();
        } catch (ClassNotFoundException e1)
        {
            e1.printStackTrace();
        }
        try
        {
            if (res != null)
                GenericOperation.addSimulationResult(p, this.getResultClass(), res, this.getListName());
        } catch (InvalidElementListException e)
        {
           e.printStackTrace();
        }
    }
    
    /**
     * The suffix becomes the first part of the file name, before the dot and the converted name.
     */
    public String getSufix()
    {
        return MFADatatypeDescriptors.getSufix( this.getResultClass());
    }

    public String getListName()
    {
        return MFADatatypeDescriptors.getListName(this.getResultClass());
    }
}
