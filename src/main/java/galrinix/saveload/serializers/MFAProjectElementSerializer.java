/*
 * Base class for serializers that keep MFA project elements as single files in the workspace. The
 * type argument given by the concrete subclass drives everything. getResultClass reads that
 * argument by reflection, and getSufix and getListName look up the resulting class in
 * MFADatatypeDescriptors. putInProject loads an element through the subclass's load and, if that
 * returns something, adds it to the project under the looked-up list name. remove deletes the file
 * at the path built from the same suffix and the element's converted name.
 */
package galrinix.saveload.serializers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.Map;

import optflux.core.datatypes.project.AbstractOptFluxDataType;
import optflux.core.datatypes.project.InvalidElementListException;
import optflux.core.datatypes.project.Project;
import optflux.core.datatypes.project.interfaces.IProjectElement;
import optflux.core.operations.GenericOperation;
import optflux.core.saveloadproject.SaveLoadManager;
import optflux.core.saveloadproject.abstractions.AbstractBinSerializer;
import optflux.core.saveloadproject.serializers.UnsuportedModelTypeException;

import utilities.io.FileUtils;

/**
 * 
 * Abstraction of the MFA project element datatypes serializers.
 *
 * @param <T> The {@link AbstractOptFluxDataType} this serializer handles.
 */
@SuppressWarnings("unchecked")
public abstract class MFAProjectElementSerializer<T extends AbstractOptFluxDataType>
    extends AbstractBinSerializer<T>
{
    /**
     * Structure key that subclasses can use for the element's name.
     */
    protected static final String NAME = "NAME";
    
    /**
     * Returns the class given as the first type argument of the direct generic superclass. For
     * example, a subclass declared as extends MFAProjectElementSerializer<X> yields X.class. The
     * runtime class must extend this class directly with a concrete class argument; otherwise one
     * of the casts throws ClassCastException.
     */
    protected <T extends AbstractOptFluxDataType> Class<T> getResultClass()
    {
        ParameterizedType parameterizedType = (ParameterizedType)this.getClass().getGenericSuperclass();
        return (Class<T>) parameterizedType.getActualTypeArguments()[0];
    }
    
    
    @Override
    public void remove( T obj )
    {
        String projectId = obj.getOwnerProject().getProjectFolderName();
        // Path pieces are joined with the manager's separator: workspace, project folder, base
        // datatype folder, then suffix.convertedName.ss. For suffix S and converted name N the
        // file part is S.N.ss.
        String folder =
            this.getWorkspace() + SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + projectId + 
            SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + SaveLoadManager.getInstance().getBASE_DATATYPE_FOLDER() +
            SaveLoadManager.getInstance().getSYSTEM_SEPARATOR() + this.getSufix() + "."+this.convertName(obj.getName())+".ss";
        
        FileUtils.remove(folder);
        
    }
    
    
    
    
    /**
     * Failures are only printed, never thrown. A failed load leaves res null and nothing is added,
     * and a rejected add is printed the same way.
     */
    public void putInProject(Project p, File file, Map<String, Object> dependetObjects)
     {
        IProjectElement res = null;
        try
        {
            // The subclass's load must return an IProjectElement, or this cast throws
            // ClassCastException, which none of the catches handle.
            res = (IProjectElement) this.load(file, dependetObjects);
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
                GenericOperation.addProjectResult(p, this.getResultClass(), res, this.getListName());
        } catch (InvalidElementListException e)
        {
           e.printStackTrace();
        }
    }
    
    /**
     * Both lookups are keyed by the reflected class, so they depend on getResultClass succeeding.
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
